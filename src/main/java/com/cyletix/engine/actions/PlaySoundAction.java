/*
 * Plays a sound once at its own volume times the engine's master volume, completing in one step.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;

public class PlaySoundAction extends Action {

    private static final Logger logger = new Logger(PlaySoundAction.class.getSimpleName(), Logger.DEBUG);

    private Sound sound;
    private float volume;

    @Override
    public boolean act(float delta) {
        logger.debug("Start act");
        // A null sound is skipped and the action still completes.
        if (sound != null) {
            sound.play(volume * CyletixEngine.getInstance().getVolume());
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        this.sound = null;
        // After pooling the relative volume returns to 1.0, so only the master volume applies.
        this.volume = 1.0f;
    }

    void setSound(Sound sound) {
        this.sound = sound;
    }

    void setVolume(float volume) {
        this.volume = volume;
    }
}
