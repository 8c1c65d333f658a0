package com.cyletix.engine.actions.variable;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.model.actions.SetLocalSwitchActionModel;
import com.cyletix.engine.ui.CyletixActor;

/**
 * Sets a local switch on the action's target. The target must be a CyletixActor, or the cast
 * throws.
 */
public class SetLocalSwitchAction extends Action {
    private static final Logger LOGGER
            = new Logger(SetLocalSwitchAction.class.getSimpleName(), Logger.DEBUG);

    private SetLocalSwitchActionModel model;

    @Override
    public boolean act(float delta) {
        LOGGER.debug("Start act");
        ((CyletixActor)target).setLocalSwitch(model.id.index, model.value);
        // Completes in a single act call.
        return true;
    }

    public void setModel(SetLocalSwitchActionModel model) {
        this.model = model;
    }

    @Override
    public void reset() {
        super.reset();
        model = null;
    }
}
