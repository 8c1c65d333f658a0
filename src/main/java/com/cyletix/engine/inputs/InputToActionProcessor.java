/*
 * Keyboard input processor that asks each registered KeyCodeProcessor about every key press and
 * adds any action it returns to the stage. It is set up by chaining stage and
 * addKeyCodeDownProcessors; the stage must be set before a key is pressed once any processor
 * exists.
 */
package com.cyletix.engine.inputs;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectSet;

public class InputToActionProcessor extends InputAdapter {

    private static final Logger logger = new Logger(InputToActionProcessor.class.getSimpleName(), Logger.DEBUG);

    private Stage stage;
    /**
     * Hash set, created on the first add; a processor already present is kept once, and iteration
     * order is not the order of adding.
     */
    private ObjectSet<KeyCodeProcessor> keyCodeDownProcessors;

    public InputToActionProcessor stage(Stage stage) {
        this.stage = stage;
        return this;
    }

    public InputToActionProcessor addKeyCodeDownProcessors(KeyCodeProcessor keyCodeDownProcessor) {
        if(keyCodeDownProcessors == null) {
            keyCodeDownProcessors = new ObjectSet<>();
        }
        keyCodeDownProcessors.add(keyCodeDownProcessor);
        return this;
    }

    @Override
    public boolean keyDown(int keyCode) {
        logger.debug("start keyDown");
        if (keyCodeDownProcessors == null) {
            // Returns true even with nothing registered, so the key press counts as handled and an
            // input multiplexer passes it to no later processor.
            return true;
        }
        // Processed once a press, as processing restarts the action.
        keyCodeDownProcessors.forEach(keyCodeProcessor -> keyCodeProcessor.process(keyCode).ifPresent(stage::addAction));
        return true;
    }
}
