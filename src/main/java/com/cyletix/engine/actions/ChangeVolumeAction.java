/*
 * Fades playing music linearly from its current volume to a target scaled by the engine's master
 * volume.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;

public class ChangeVolumeAction extends TemporalAction {

    private static final Logger logger = new Logger(ChangeVolumeAction.class.getSimpleName(), Logger.DEBUG);

    private Music music;
    private float start, end, step;

    @Override
    protected void begin() {
        logger.debug("Start begin");
        // Read at begin, so the fade starts from whatever volume the music has at that moment.
        start = music.getVolume();
        if (music.isPlaying()) {
            // Example: start 0.2, end 0.5 and master volume 0.8 give a target of 0.4 and a step of
            // 0.2, so halfway the volume is 0.3.
            step = (end * CyletixEngine.getInstance().getVolume()) - start;
        } else {
            // Keeps the volume as it is, should the music start during the fade.
            step = 0;
        }
    }

    @Override
    protected void update(float percent) {
        if (music.isPlaying()) {
            music.setVolume(start + step * percent);
        }
    }

    @Override
    public void reset() {
        super.reset();
        music = null;
        // After pooling the default target is full volume, still scaled by the master volume.
        end = 1f;
    }

    void setVolume(float volume) {
        end = volume;
    }

    public void setMusic(Music music) {
        this.music = music;
    }
}
