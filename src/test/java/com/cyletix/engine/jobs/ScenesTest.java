/*
 * Checks that switching scenes keeps game variables and gives the new scene its own variables and
 * actors. It waits for gold to reach 42 in the first scene, then presses SPACE. After the screen
 * changes, door is gone, exit exists, level reads two and gold is unchanged.
 */
package com.cyletix.engine.jobs;

import com.cyletix.engine.CyletixEngine;
import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.junit.jupiter.api.Assertions.*;

class ScenesTest {
    @Test
    void changeScreenKeepsGameVariablesAndGivesTheNewScenesOwn() throws Exception {
        final CyletixEngine engine = start("scenes1.json");
        waitUntil(() -> "42".equals(CyletixEngine.getVar("gold")), 5);
        assertEquals("one", var("level"));
        final Object first = call(engine::getScreen);
        press(GLFW_KEY_SPACE);
        // Compares by identity with the screen captured before SPACE.
        waitUntil(() -> engine.getScreen() != first, 5);
        assertNotNull(actor("exit"));
        assertNull(actor("door"));
        assertEquals("two", var("level"));
        assertEquals("42", var("gold"));
    }
}
