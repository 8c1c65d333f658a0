/*
 * Sets the engine's global input lock in one step; it stays set until unlockInput is called.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;

public class LockInputAction extends Action {

    private static final Logger logger = new Logger(LockInputAction.class.getSimpleName(), Logger.DEBUG);

    @Override
    public boolean act(float delta) {
        logger.debug("Start act");
        CyletixEngine.lockInput();
        return true;
    }
}
