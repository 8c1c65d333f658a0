/*
 * Removes from the scene each previous actor whose name the model lists, finishing in a single
 * act.
 */
package com.cyletix.engine.actions.text;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.actions.ClearImageActionModel;

/**
 * Clear images by name
 */
public class ClearImageAction extends Action {

    private ClearImageActionModel model;

    @Override
    public boolean act(float delta) {
        // The names list must be non-null here; unlike ClearTextAction, there is no check first.
        model.names.forEach(name -> CyletixEngine.getInstance().getScene().removePreviousActor(name));
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        this.model = null;
    }

    public void setModel(ClearImageActionModel model) {
        this.model = model;
    }

}
