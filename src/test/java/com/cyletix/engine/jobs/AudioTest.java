/*
 * Checks the music job. Playback loops at a volume of 0.8 times 0.5. One space press brings the
 * volume to 0.2 times 0.5, and a second press stops the music.
 */
package com.cyletix.engine.jobs;

import com.badlogic.gdx.audio.Music;
import com.cyletix.engine.model.CyletixAssetManager;
import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.junit.jupiter.api.Assertions.*;

class AudioTest {
    @Test
    void playsChangesAndStopsMusicAtTheConfiguredVolume() throws Exception {
        start("audio.json");
        final Music music = call(() -> CyletixAssetManager.getInstance().getMusic("music.wav"));
        // Exact float equality holds only if the engine computes the same product 0.8f * 0.5f.
        waitUntil(() -> music.isPlaying() && music.getVolume() == 0.8f * 0.5f, 5);
        assertTrue(music.isLooping());
        press(GLFW_KEY_SPACE);
        // A tolerance is used here, since the second volume may come from a different float
        // computation.
        waitUntil(() -> Math.abs(music.getVolume() - 0.2f * 0.5f) < 0.001f, 3);
        assertTrue(music.isPlaying());
        press(GLFW_KEY_SPACE);
        waitUntil(() -> !music.isPlaying(), 3);
    }
}
