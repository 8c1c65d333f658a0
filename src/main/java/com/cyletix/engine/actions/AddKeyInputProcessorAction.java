/*
 * Installs a given input processor as the application's only input processor, in one step.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.inputs.InputToActionProcessor;

public class AddKeyInputProcessorAction extends Action {

    private static final Logger logger = new Logger(AddKeyInputProcessorAction.class.getSimpleName(), Logger.DEBUG);

    private InputToActionProcessor inputToActionProcessor;

    /**
     * Package-private, so the processor is supplied from within the actions package before the
     * action runs.
     */
    void setInputToActionProcessor(InputToActionProcessor inputToActionProcessor) {
        this.inputToActionProcessor = inputToActionProcessor;
    }

    @Override
    public boolean act(float delta) {
        logger.debug("Start act");

        Gdx.input.setInputProcessor(inputToActionProcessor);
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing the reference lets a pooled action drop the processor.
        this.inputToActionProcessor = null;
    }
}
