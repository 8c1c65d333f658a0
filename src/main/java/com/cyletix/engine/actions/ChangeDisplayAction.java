/*
 * Changes what a CyletixActor shows in one step, either to a new image animation or to nothing.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.cyletix.engine.model.actions.ChangeDisplayActionModel;
import com.cyletix.engine.ui.CyletixActor;

public class ChangeDisplayAction extends Action {

    private ChangeDisplayActionModel model;

    @Override
    public boolean act(float delta) {
        CyletixActor target = (CyletixActor) getTarget();
        // The image, frame, repeat and start frame are written into the actor's own model first,
        // since initTextureRegions takes no arguments and rebuilds from the actor's state; a null
        // image clears the regions instead.
        if (model.image != null) {
            target.getModel().image = model.image;
            target.getModel().frame = model.frame;
            target.getModel().repeat = model.repeat;
            target.getModel().startFrame = model.startFrame;
            target.initTextureRegions();
        } else {
            target.clearTextureRegions();
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        this.model = null;
    }

    public void setModel(ChangeDisplayActionModel model) {
        this.model = model;
    }
}
