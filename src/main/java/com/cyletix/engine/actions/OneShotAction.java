/*
 * Base for actions whose work runs once: act calls oneShotAct on the first call only and reports
 * completion straight away.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Logger;

public abstract class OneShotAction extends Action {
    private static final Logger logger = new Logger(OneShotAction.class.getSimpleName(), Logger.DEBUG);
    private boolean done = false;

    protected abstract boolean oneShotAct(float delta);

    @Override
    public boolean act(float delta) {
        logger.debug("Start act " + this.getClass().getSimpleName());
        if (!done) {
            // Setting done first means a subclass that returns false is logged, never retried.
            done = true;
            if (!oneShotAct(delta)) {
                logger.error("A OneShotAction did not finish in one time.");
            }
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing done lets a pooled instance run its work again.
        done = false;
    }
}
