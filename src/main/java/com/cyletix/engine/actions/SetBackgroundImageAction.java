/*
 * Swaps the image of a scene background by writing the model's image reference into the
 * background's own model and having it rebuild its image, all in one act call.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.model.actions.SetBackgroundImageActionModel;
import com.cyletix.engine.ui.SceneBackground;

public class SetBackgroundImageAction extends Action {

	private static final Logger LOGGER = new Logger(SetBackgroundImageAction.class.getSimpleName(), Logger.DEBUG);
	private SetBackgroundImageActionModel model;

	@Override
	public boolean act(final float delta) {
		LOGGER.debug("Start act");
		((SceneBackground)target).getModel().ref=model.ref;
		((SceneBackground)target).createImage();
		// The target must be a SceneBackground, or the casts above throw.
		return true;
	}

	public void setModel(final SetBackgroundImageActionModel model) {
		this.model=model;
	}

	@Override
	public void reset() {
		super.reset();
		model = null;
	}
}
