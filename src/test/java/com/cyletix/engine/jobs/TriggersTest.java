/*
 * Starts the engine once on triggers.json and checks mouse triggers through the variables their
 * actions set. One test covers move, enter and exit, input locking with L and U, chained variable
 * changes, and clicking after a window resize. The other builds single gameVarChanged triggers
 * from inline JSON and checks which variable events fire them.
 */
package com.cyletix.engine.jobs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.events.GameVarChangedEvent;
import com.cyletix.engine.events.trigger.Trigger;
import com.cyletix.engine.model.trigger.TriggerModel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.*;
import static org.junit.jupiter.api.Assertions.*;

class TriggersTest {
    @BeforeAll
    static void startTriggers() throws Exception {
        start("triggers.json");
    }

    @Test
    void mouseTriggersRunUnlessInputIsLockedAndVariableChangesChain() throws Exception {
        moveMouse(100, 50);
        waitUntil(() -> "yes".equals(CyletixEngine.getVar("moved")), 3);
        assertEquals("yes", var("enter"));
        press(GLFW_KEY_L);
        // With input locked by L, this click must leave clicks at "0".
        click(100, 60);
        pause(0.3f);
        assertEquals("0", var("clicks"));
        press(GLFW_KEY_U);
        click(100, 60);
        // After unlocking with U, the click raises clicks to "1.0", and waiting for chain shows a
        // variable change fired a further trigger.
        waitUntil(() -> "ok".equals(CyletixEngine.getVar("chain")), 3);
        assertEquals("1.0", var("clicks"));
        assertEquals("no", var("exit"));
        moveMouse(600, 400);
        waitUntil(() -> "yes".equals(CyletixEngine.getVar("exit")), 3);
        // In a window resized to half, a click reaches the stage through the new size.
        run(() -> glfwSetWindowSize(((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle(), 640, 360));
        waitUntil(() -> Gdx.graphics.getWidth() == 640, 3);
        click(60, 30);
        waitUntil(() -> "2.0".equals(CyletixEngine.getVar("clicks")), 3);
    }

    @Test
    void gameVarChangedMatchesNamesAndValuesIgnoringCaseAndWholeNumbers() throws Exception {
        // Names compare without case, and a numeric value counts by its whole part, so 3.7 matches
        // "3".
        assertTrue(fires("{varName: steps, varValue: '3'}", "STEPS", "3.7"));
        assertTrue(fires("{varName: mood, varValue: happy}", "mood", "HAPPY"));
        assertTrue(fires("{varName: mood}", "mood", "anything"));
        assertFalse(fires("{varName: mood}", "steps", "1"));
        // With no varName, none of these fire, even when the values look equal.
        assertFalse(fires("{varValue: '-1'}", "steps", "-1.0"));
        assertFalse(fires("{varValue: '3'}", "steps", "4"));
        assertFalse(fires("{varValue: '3'}", "steps", "three"));
    }

    /**
     * Wraps data into a gameVarChanged trigger with an UNLOCK_INPUT action and returns whether it
     * fires for one event. Single quotes become double quotes so values such as '3' are read as
     * strings.
     */
    private static boolean fires(final String data, final String id, final String value) throws Exception {
        return call(() -> {
            final String json = "{type: gameVarChanged, data: " + data.replace("'", "\"") + ", actions: {action: UNLOCK_INPUT}}";
            return Trigger.build(new Json().readValue(TriggerModel.class, new JsonReader().parse(json)))
                    .trigger(new GameVarChangedEvent(id, value));
        });
    }
}
