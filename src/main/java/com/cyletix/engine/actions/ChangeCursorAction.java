/*
 * Swaps the system cursor in one step for an image from the asset manager, with the hotspot given
 * by the model.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.actions.ChangeCursorActionModel;

public class ChangeCursorAction extends Action {

    private ChangeCursorActionModel model;

    @Override
    public boolean act(float delta) {
        // The cursor image must already be loaded by CyletixAssetManager under model.cursor.
        Gdx.graphics.setCursor(
                Gdx.graphics.newCursor(CyletixAssetManager.getInstance().getMouseImage(model.cursor), model.xHotspot,
                        model.yHotspot));
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        this.model = null;
    }

    public void setModel(ChangeCursorActionModel model) {
        this.model = model;
    }
}
