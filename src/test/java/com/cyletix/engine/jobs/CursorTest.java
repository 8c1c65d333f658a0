package com.cyletix.engine.jobs;

import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.ui.screens.CyletixScene;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFWNativeX11;
import org.lwjgl.system.JNI;
import org.lwjgl.system.Library;
import org.lwjgl.system.MemoryUtil;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.junit.jupiter.api.Assertions.*;

class CursorTest {
    @Test
    void showsTheConfiguredCursorThenTheActionsAndTheChoicesOnes() throws Exception {
        final CyletixEngine engine = start(null);
        // Width, height and hotspot of the cursor the X server shows: the configured arrow.png.
        assertArrayEquals(new int[]{16, 16, 0, 0}, call(CursorTest::cursor));
        run(() -> engine.setScreen(new CyletixScene("cursor.json")));
        waitUntil(() -> "done".equals(CyletixEngine.getVar("step")), 5);
        // 32x32 with hotspot (3, 4) is the cursor set by cursor.json's actions.
        assertArrayEquals(new int[]{32, 32, 3, 4}, call(CursorTest::cursor));
        press(GLFW_KEY_SPACE);
        waitUntil(() -> !buttons().isEmpty(), 5);
        // While the choice is shown, its own 32x32 cursor with hotspot (0, 0) replaces it.
        assertArrayEquals(new int[]{32, 32, 0, 0}, call(CursorTest::cursor));
        // The answer clicked puts the configured cursor back.
        clickFirstButton();
        waitUntil(() -> "picked".equals(CyletixEngine.getVar("step")), 3);
        assertArrayEquals(new int[]{16, 16, 0, 0}, call(CursorTest::cursor));
    }

    /** XFixesGetCursorImage: shorts x, y, width, height, xhot, yhot at the start of its struct. */
    private static int[] cursor() {
        // Reads the cursor the X server currently shows, so this needs an X display such as Xvfb.
        final long image = JNI.invokePP(GLFWNativeX11.glfwGetX11Display(),
                Library.loadNative(CursorTest.class, "org.lwjgl", "libXfixes.so.3").getFunctionAddress("XFixesGetCursorImage"));
        final int[] result = new int[4];
        for (int i = 0; i < 4; i++) {
            // Offset 4 skips the shorts x and y; the next four are width, height, xhot and yhot. &
            // 0xffff reads them unsigned.
            result[i] = MemoryUtil.memGetShort(image + 4 + 2 * i) & 0xffff;
        }
        return result;
    }
}
