package com.cyletix.engine.inputs;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Logger;

import java.util.Optional;

/**
 * Maps a set of key codes to one action.
 */
public class KeyCodeProcessor {

    private static final Logger logger = new Logger(KeyCodeProcessor.class.getSimpleName(), Logger.DEBUG);

    private IntArray handledKeyCodes = new IntArray();
    private Action action;

    public KeyCodeProcessor addHandledKeyCodes(Integer handledKeyCode) {
        if(handledKeyCodes == null) {
            handledKeyCodes = new IntArray();
        }
        handledKeyCodes.add(handledKeyCode);
        return this;
    }

    public KeyCodeProcessor action(Action action) {
        this.action = action;
        return this;
    }

    Optional<Action> process(int keyCode) {
        logger.debug("Start process keycode = " + keyCode);
        // An empty key list means every key code matches. A null action gives an empty Optional.
        if (handledKeyCodes.size == 0 || handledKeyCodes.contains(keyCode)){
            return Optional.ofNullable(action);
        }
        return Optional.empty();
    }
}
