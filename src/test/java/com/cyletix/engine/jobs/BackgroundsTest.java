/*
 * Checks that the scene captures the screen as a background, that a space press swaps in a file
 * background, and that the file background is cropped.
 */
package com.cyletix.engine.jobs;

import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.junit.jupiter.api.Assertions.*;

class BackgroundsTest {
    @Test
    void capturesTheScreenSetsItOrAFileAsBackgroundAndCropsIt() throws Exception {
        start("backgrounds.json");
        // A fixed second lets the scene capture the frame and then hide the box.
        pause(1);
        // The box is transparent now; the captured frame in the background still shows it.
        assertEquals(0f, actor("box").getColor().a);
        int[] frame = pixels();
        // (150, 150) lies inside the captured box, and (150, 300) lies outside it.
        assertEquals(0x00ff00, pixel(frame, 150, 150));
        assertEquals(0x404040, pixel(frame, 150, 300));
        press(GLFW_KEY_SPACE);
        pause(0.3f);
        frame = pixels();
        assertEquals(0xff0000, pixel(frame, 150, 150));
        // The cropped red background reaches x = 600 but not x = 700 on row 500.
        assertEquals(0xff0000, pixel(frame, 600, 500));
        assertEquals(0x000000, pixel(frame, 700, 500));
    }
}
