/*
 * Removes named entries from a text actor in a single act; model and textRenderer must both be set
 * first.
 */
package com.cyletix.engine.actions.text;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.cyletix.engine.model.actions.ClearTextActionModel;
import com.cyletix.engine.ui.CyletixTextActor;

import java.util.Objects;

/**
 * Clear texts by name
 */
public class ClearTextAction extends Action {
    private ClearTextActionModel model;
    private CyletixTextActor textRenderer;

    @Override
    public boolean act(float delta) {
        // A null or empty name list is skipped, and the action still completes.
        if (Objects.nonNull(model.names) && !model.names.isEmpty()) {
            for (String name: model.names) {
                textRenderer.removePreviousActor(name);
            }
        }
        // Returns true at once, so the action finishes on its first act.
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        this.model = null;
    }

    public void setModel(ClearTextActionModel model) {
        this.model = model;
    }

    public void setTextRenderer(CyletixTextActor textRenderer) {
        this.textRenderer = textRenderer;
    }

}
