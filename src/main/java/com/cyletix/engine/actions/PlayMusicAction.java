/*
 * Starts music with a linear fade-in to a target scaled by the engine's master volume; music
 * already playing is left as it is.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;

public class PlayMusicAction extends TemporalAction {

    private static final Logger logger = new Logger(PlayMusicAction.class.getSimpleName(), Logger.DEBUG);

    private boolean loop, playing;
    private Music music;
    private float end;

    @Override
    protected void begin() {
        logger.debug("Start begin");
        // Fresh playback starts at volume 0 so the fade begins silent; looping is set only on this
        // path.
        if (!music.isPlaying()) {
            music.setLooping(loop);
            music.setVolume(0);
            music.play();
        } else {
            // Marks music that was already playing so update leaves its volume alone.
            playing = true;
        }
    }

    @Override
    protected void update(float percent) {
        if (!playing) {
            // Example: end 0.5 and master volume 0.8 give 0.2 at halfway and 0.4 at the end.
            music.setVolume(end * percent * CyletixEngine.getInstance().getVolume());
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.loop = false;
        this.playing = false;
        this.music = null;
        end = 1f;
    }

    void setLoop(boolean loop) {
        this.loop = loop;
    }

    void setVolume(float volume) {
        this.end = volume;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

}
