/*
 * Overrides act without calling AddListenerAction's, so no listener is added; running it only
 * switches movability on the target.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.scenes.scene2d.actions.AddListenerAction;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.ui.CyletixActor;

/**
 * Toggles movability only on a CyletixActor. Any other target is logged and the action still
 * completes.
 */
public class MakeMovableAction extends AddListenerAction {

    private static final Logger logger = new Logger(MakeMovableAction.class.getSimpleName(), Logger.DEBUG);

    /**
     * Value passed to becameMovable each time the action runs.
     */
    private boolean move;

    @Override
    public boolean act(float delta) {
        logger.debug("Start begin");
        if (target instanceof CyletixActor) {
            ((CyletixActor) target).becameMovable(move);
        } else {
            logger.error("Call on a Actor but not on a CyletixActor");
        }

        return true;
    }

    public void setMove(boolean move) {
        this.move = move;
    }
}
