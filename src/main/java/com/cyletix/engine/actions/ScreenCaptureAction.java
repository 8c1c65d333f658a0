/*
 * Asks the engine to save a screen capture and finishes in the same frame, since act returns true
 * on its first call.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;

public class ScreenCaptureAction extends Action {
	private static final Logger LOGGER = new Logger(ScreenCaptureAction.class.getSimpleName(), Logger.DEBUG);

	@Override
	public boolean act(final float delta) {
		LOGGER.debug("Start");
		CyletixEngine.getInstance().saveScreenCapture();
		return true;
	}
}
