package com.cyletix.engine.jobs;

import com.badlogic.gdx.Gdx;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.ui.screens.CyletixScene;
import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.*;
import static org.junit.jupiter.api.Assertions.*;

class DebugTest {
    @Test
    void f12TogglesTheOverlayAndCtrlClicksCollectStagePoints() throws Exception {
        final CyletixEngine engine = start(null);
        assertFalse(actor(CyletixScene.DEBUG_ACTOR_NAME).isVisible());
        press(GLFW_KEY_F12);
        assertTrue(actor(CyletixScene.DEBUG_ACTOR_NAME).isVisible());
        assertTrue(engine.isDebug());
        assertTrue(actor("box").getDebug());
        press(GLFW_KEY_F12);
        assertFalse(actor(CyletixScene.DEBUG_ACTOR_NAME).isVisible());
        key(GLFW_KEY_LEFT_CONTROL, true);
        click(100, 100);
        click(200, 150);
        assertEquals("[300.0, 1860.0, 600.0, 1710.0]", call(() -> Gdx.app.getClipboard().getContents()));
        moveMouse(300, 300);
        button(GLFW_MOUSE_BUTTON_RIGHT, true);
        button(GLFW_MOUSE_BUTTON_RIGHT, false);
        assertEquals("[]", call(() -> Gdx.app.getClipboard().getContents()));
        key(GLFW_KEY_LEFT_CONTROL, false);
    }
}
