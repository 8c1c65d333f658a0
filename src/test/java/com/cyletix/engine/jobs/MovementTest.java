package com.cyletix.engine.jobs;

import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.*;
import static org.junit.jupiter.api.Assertions.*;

class MovementTest {
    @Test
    void arrowsMoveTheActorUntilTheSceneEdgeASolidOrAnotherActor() throws Exception {
        start("movement.json");
        pause(0.5f);
        hold(GLFW_KEY_RIGHT, 2);
        assertEquals(3840f - 64f, actor("player").getX());
        hold(GLFW_KEY_UP, 1.5f);
        assertEquals("yes", var("touched"));
        final float y = actor("player").getY();
        assertTrue(y < 700 - 64 + 1 && y > 600, "y " + y);
        hold(GLFW_KEY_LEFT, 3);
        final float x = actor("player").getX();
        assertTrue(x >= 3400 && x < 3410, "x " + x);
    }

    private static void hold(final int key, final float seconds) throws Exception {
        key(key, true);
        pause(seconds);
        key(key, false);
    }
}
