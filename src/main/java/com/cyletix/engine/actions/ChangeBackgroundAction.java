package com.cyletix.engine.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.cyletix.engine.model.actions.ChangeBackgroundActionModel;
import com.cyletix.engine.ui.CyletixActor;

/**
 * Completes in one step by applying the model color. The target must be a CyletixActor.
 */
public class ChangeBackgroundAction extends Action {

    private ChangeBackgroundActionModel model;

    @Override
    public boolean act(float delta) {
        ((CyletixActor) target).changeBackgroundColor(model.color);
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        this.model = null;
    }

    public void setModel(ChangeBackgroundActionModel model) {
        this.model = model;
    }
}
