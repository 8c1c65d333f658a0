/*
 * Checks that ESCAPE swaps the scene for a menu screen over a frozen frame and that a second
 * ESCAPE restores the same scene. The scene screen and the input processor are captured before
 * pausing. The mover must then stand still and the captured frames must stay identical while
 * paused. After returning, the same screen and input processor must be back, the state must be
 * PLAY, and the mover must move again.
 */
package com.cyletix.engine.jobs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.GameState;
import com.cyletix.engine.ui.screens.AbstractMenuScreen;
import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;
import static org.junit.jupiter.api.Assertions.*;

class PauseTest {
    @Test
    void escapePausesOnTheFrozenFrameAndEscapeReturnsToTheSameScene() throws Exception {
        final CyletixEngine engine = start("pause.json");
        pause(0.5f);
        final Screen scene = call(engine::getScreen);
        final InputProcessor input = call(() -> Gdx.input.getInputProcessor());
        final Actor mover = actor("mover");
        press(GLFW_KEY_ESCAPE);
        assertTrue(call(engine::getScreen) instanceof AbstractMenuScreen);
        assertEquals(GameState.PAUSE, engine.getCurrentState());
        final float x = mover.getX();
        final int[] paused = pixels();
        pause(0.5f);
        assertEquals(x, mover.getX());
        assertArrayEquals(paused, pixels());
        // Dividing by 3 turns the mover's scene x into a pixel column of the captured frame. For
        // example, x 300 checks column 110.
        assertEquals(0xffffff, pixel(paused, (int) (x / 3) + 10, 710));
        press(GLFW_KEY_ESCAPE);
        // assertSame requires the very screen and input processor held before the pause, not
        // rebuilt ones.
        assertSame(scene, call(engine::getScreen));
        assertSame(input, call(() -> Gdx.input.getInputProcessor()));
        assertEquals(GameState.PLAY, engine.getCurrentState());
        pause(0.3f);
        assertTrue(mover.getX() > x);
    }
}
