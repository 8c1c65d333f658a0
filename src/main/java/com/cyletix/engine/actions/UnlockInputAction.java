/*
 * Releases the engine's global input lock and completes in a single act call, as the counterpart
 * of the lockInput factory step.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;

public class UnlockInputAction extends Action {
	private static final Logger logger = new Logger(UnlockInputAction.class.getSimpleName(), Logger.DEBUG);
	/** {@inheritDoc}. */
	@Override
	public boolean act(final float delta) {
		logger.debug("Start act");
		CyletixEngine.unlockInput();
		return true;
	}

}
