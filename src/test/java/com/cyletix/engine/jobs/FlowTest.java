/*
 * Starts flow.json once for the class, and both tests then share that engine and scene. The first
 * test checks sequences, repeats, delays, frame waits, an input wait and a condition nested in a
 * branch. The second builds GAME_VAR, AND and OR tests from JSON and evaluates them against the
 * scene's variables.
 */
package com.cyletix.engine.jobs;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.tests.TestSupplier;
import com.cyletix.engine.ui.CyletixActor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.junit.jupiter.api.Assertions.*;

class FlowTest {
    @BeforeAll
    static void startFlow() throws Exception {
        start("flow.json");
    }

    @Test
    void runsSequencesRepeatsDelaysWaitsAndConditions() throws Exception {
        // 3 x 0.1 s of moves, 0.2 s, then 30 frames (0.5 s).
        waitUntil(() -> "delayed".equals(CyletixEngine.getVar("stage")), 5);
        assertEquals("1", var("a"));
        assertEquals(2500f, actor("box2").getX());
        assertEquals(1500f, actor("box2").getY());
        assertEquals(100f, actor("player").getX());
        // Another 0.3 s without input shows the scene is held by an input wait.
        pause(0.3f);
        assertEquals("delayed", var("stage"));
        press(GLFW_KEY_SPACE);
        // The condition ends with its branch, not with the condition nested in that branch.
        waitUntil(() -> "done".equals(CyletixEngine.getVar("stage")), 5);
        assertEquals("yes", var("result"));
    }

    @Test
    void gameVarTestsCompareNumbersAsNumbersAndTextAsText() throws Exception {
        // gold compares as a number: it is above 9 and equal to 10.0.
        assertFalse(test("{type: GAME_VAR, varName: gold, operation: LT, varValue: 9}"));
        assertTrue(test("{type: GAME_VAR, varName: gold, operation: GT, varValue: 9}"));
        assertTrue(test("{type: GAME_VAR, varName: gold, operation: EQ, varValue: 10.0}"));
        // hero compares as text: it equals Ann and sorts before Bob.
        assertTrue(test("{type: GAME_VAR, varName: hero, operation: EQ, varValue: Ann}"));
        assertTrue(test("{type: GAME_VAR, varName: hero, operation: LT, varValue: Bob}"));
        // AND fails on its second test, hero NEQ Ann. OR passes on its second test although gold
        // LE 2 is false.
        assertFalse(test("{type: AND, firstTest: {type: TRUE_TEST}, secondTest: {type: GAME_VAR, varName: hero, operation: NEQ, varValue: Ann}}"));
        assertTrue(test("{type: OR, firstTest: {type: GAME_VAR, varName: gold, operation: LE, varValue: 2}, secondTest: {type: TRUE_TEST}}"));
    }

    private static boolean test(final String json) throws Exception {
        // The test is built against the current scene's actors and the player's model, and
        // evaluated on the render thread.
        return call(() -> TestSupplier.supplyCondition(new Json(), new JsonReader().parse(json),
                CyletixEngine.getInstance().getScene().getScreenActors(),
                ((CyletixActor) actor("player")).getModel()).test());
    }
}
