/*
 * Moves and recrops a SceneBackground in one step, then rebuilds its scissor.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.cyletix.engine.model.actions.CropBackgroundActionModel;
import com.cyletix.engine.ui.SceneBackground;

import java.util.Objects;

public class CropBackgroundAction extends Action {

    private CropBackgroundActionModel model;

    @Override
    public boolean act(float delta) {
        // Each field is applied only when set, so a model may change just the position or just the
        // crop; x and y are boxed and truncated to int.
        if (Objects.nonNull(model.x)) {
            ((SceneBackground) target).getModel().x = model.x.intValue();
        }
        if (Objects.nonNull(model.y)) {
            ((SceneBackground) target).getModel().y = model.y.intValue();
        }
        if (Objects.nonNull(model.cropX)) {
            ((SceneBackground) target).getModel().cropX = model.cropX;
        }
        if (Objects.nonNull(model.cropY)) {
            ((SceneBackground) target).getModel().cropY = model.cropY;
        }
        ((SceneBackground) target).createScissor();

        return true;
    }

    @Override
    public void reset() {
        super.reset();
        this.model = null;
    }

    public void setModel(CropBackgroundActionModel model) {
        this.model = model;
    }
}
