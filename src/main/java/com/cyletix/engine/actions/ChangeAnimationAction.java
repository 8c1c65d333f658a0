package com.cyletix.engine.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.cyletix.engine.model.actions.ChangeAnimationActionModel;
import com.cyletix.engine.ui.CyletixActor;

/**
 * Completes in one step. Requires the target to be a CyletixActor, or the cast throws.
 */
public class ChangeAnimationAction extends Action {

    private ChangeAnimationActionModel model;

    @Override
    public boolean act(float delta) {
        ((CyletixActor) target).initAnimation(model);
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        this.model = null;
    }

    public void setModel(ChangeAnimationActionModel model) {
        this.model = model;
    }
}
