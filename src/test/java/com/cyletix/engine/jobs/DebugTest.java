/*
 * Checks the debug overlay and the Ctrl-click point collector on the movement scene. F12 toggles
 * the overlay and debug mode, and the overlay line gives both the window and stage position of the
 * player. With Ctrl held, left clicks add stage points to the clipboard and a right click empties
 * the list.
 */
package com.cyletix.engine.jobs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.ui.debug.DebugActor;
import com.cyletix.engine.ui.screens.CyletixScene;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.*;
import static org.junit.jupiter.api.Assertions.*;

class DebugTest {
    @Test
    void f12TogglesTheOverlayAndCtrlClicksCollectStagePoints() throws Exception {
        final CyletixEngine engine = start("movement.json");
        // The overlay starts hidden. F12 shows it and switches debug on for the engine and the
        // actors.
        assertFalse(actor(CyletixScene.DEBUG_ACTOR_NAME).isVisible());
        press(GLFW_KEY_F12);
        assertTrue(actor(CyletixScene.DEBUG_ACTOR_NAME).isVisible());
        assertTrue(engine.isDebug());
        assertTrue(actor("player").getDebug());
        // The player line shows the window position, then the stage position (3500, 500).
        final Vector2 screen = call(() -> actor("player").getStage().stageToScreenCoordinates(new Vector2(3500, 500)));
        final String overlay = call(DebugTest::overlayText);
        assertTrue(overlay.contains("screenCoord" + screen + " virtualCoord (3500.0,500.0)"), overlay);
        press(GLFW_KEY_F12);
        assertFalse(actor(CyletixScene.DEBUG_ACTOR_NAME).isVisible());
        key(GLFW_KEY_LEFT_CONTROL, true);
        // Window (100, 100) maps to stage (300, 1860): x times 3, and y becomes 2160 - 3 * 100.
        // Likewise (200, 150) maps to (600, 1710).
        click(100, 100);
        click(200, 150);
        assertEquals("[300.0, 1860.0, 600.0, 1710.0]", call(() -> Gdx.app.getClipboard().getContents()));
        moveMouse(300, 300);
        // A right click with Ctrl held clears the list, leaving [] on the clipboard.
        button(GLFW_MOUSE_BUTTON_RIGHT, true);
        button(GLFW_MOUSE_BUTTON_RIGHT, false);
        assertEquals("[]", call(() -> Gdx.app.getClipboard().getContents()));
        // Ctrl is released here; otherwise the engine would keep seeing it held.
        key(GLFW_KEY_LEFT_CONTROL, false);
    }

    private static String overlayText() throws Exception {
        // label is a private field of DebugActor, read by reflection, so renaming it breaks this
        // test.
        final Field label = DebugActor.class.getDeclaredField("label");
        label.setAccessible(true);
        return ((Label) label.get(actor(CyletixScene.DEBUG_ACTOR_NAME))).getText().toString();
    }
}
