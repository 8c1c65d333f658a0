/*
 * Checks the camera job on a 3840x2160 stage shown in a 1280x720 window, that is, at a third of
 * its size. It reads pixels before any zoom, after a zoom of 2 about the centre, and after zoom 1
 * centred on the box. The scene bumps step after each Z press has been handled.
 */
package com.cyletix.engine.jobs;

import com.cyletix.engine.CyletixEngine;
import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_Z;
import static org.junit.jupiter.api.Assertions.*;

class CameraTest {
    private static final int GREEN = 0x00ff00;

    @Test
    void zoomMagnifiesTheSceneAndMovesTheViewToAnActor() throws Exception {
        start("camera.json");
        pause(0.5f);
        // The box (2400..2800, 1200..1600 of 3840x2160) at a third of its size.
        int[] frame = pixels();
        // At a third, the box covers window x 800..933 and, with y flipped, (2160 - 1600) / 3 =
        // 187 to 320 from the top. So (810, 200) is inside and (1000, 100) is not.
        assertEquals(GREEN, pixel(frame, 810, 200));
        assertNotEquals(GREEN, pixel(frame, 1000, 100));
        press(GLFW_KEY_Z);
        waitUntil(() -> "1".equals(CyletixEngine.getVar("step")), 5);
        // The extra pause lets a frame render at the new zoom before the read.
        pause(0.2f);
        // Twice as large about the screen's centre: 960..1226, 13..280 from the top.
        frame = pixels();
        assertEquals(GREEN, pixel(frame, 1000, 100));
        // Each point maps as 640 + 2 * (x - 640), so box x 800 becomes 960, and (900, 100) stays
        // outside.
        assertNotEquals(GREEN, pixel(frame, 900, 100));
        press(GLFW_KEY_Z);
        waitUntil(() -> "2".equals(CyletixEngine.getVar("step")), 5);
        pause(0.2f);
        // Zoom 1 centred on the box: 573..707, 293..427.
        frame = pixels();
        assertEquals(GREEN, pixel(frame, 580, 300));
        assertEquals(GREEN, pixel(frame, 700, 420));
        // (560, 300) is just left of the box's edge at 573.
        assertNotEquals(GREEN, pixel(frame, 560, 300));
    }
}
