package com.cyletix.engine.inputs;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.DelegateAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Logger;

import java.util.Optional;

/**
 * Wraps one scene2d action and the key codes that start it: process checks a key code and, on a
 * match, restarts and returns the action for the caller to run.
 */
public class KeyCodeProcessor {

    private static final Logger logger = new Logger(KeyCodeProcessor.class.getSimpleName(), Logger.DEBUG);

    /**
     * Left empty, it matches every key code.
     */
    private IntArray handledKeyCodes = new IntArray();
    private Action action;

    public KeyCodeProcessor addHandledKeyCodes(Integer handledKeyCode) {
        if(handledKeyCodes == null) {
            handledKeyCodes = new IntArray();
        }
        handledKeyCodes.add(handledKeyCode);
        return this;
    }

    /**
     * Takes the action out of its pools once when stored, so it can be restarted and reused on
     * every press.
     */
    public KeyCodeProcessor action(Action action) {
        this.action = action;
        unpool(action);
        return this;
    }

    /**
     * Out of their pools, so the action and its inner actions are not reset and handed out again
     * when a run ends.
     */
    private static void unpool(Action action) {
        // Recurses into parallel and delegate actions, so nested actions are unpooled along with
        // their container.
        if (action instanceof ParallelAction) {
            ((ParallelAction) action).getActions().forEach(KeyCodeProcessor::unpool);
        } else if (action instanceof DelegateAction) {
            unpool(((DelegateAction) action).getAction());
        }
        if (action != null) {
            action.setPool(null);
        }
    }

    Optional<Action> process(int keyCode) {
        logger.debug("Start process keycode = " + keyCode);
        // For example, with handled codes {29, 30}, key 30 returns the restarted action and key 31
        // returns empty; with no codes, any key returns it.
        if (handledKeyCodes.size == 0 || handledKeyCodes.contains(keyCode)){
            // Restarted, so each press runs the action afresh on its target.
            return Optional.ofNullable(action).map(registered -> {
                registered.restart();
                return registered;
            });
        }
        // Also the result for a matching key when no action has been set.
        return Optional.empty();
    }
}
