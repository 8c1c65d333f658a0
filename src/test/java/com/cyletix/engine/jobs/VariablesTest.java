/*
 * Runs variables.json and waits until the hero's local switch C is on, which marks that the
 * variable operations have run. It then checks the game variables they produced: fixed results, a
 * random roll from 1 to 6, a position and a flag. It also checks that a scene variable cannot take
 * a game variable's id.
 */
package com.cyletix.engine.jobs;

import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.tests.LocalSwitchId;
import com.cyletix.engine.ui.CyletixActor;
import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class VariablesTest {
    @Test
    void setsGameAndSceneVariablesThroughFindersAndOperations() throws Exception {
        start("variables.json");
        waitUntil(() -> ((CyletixActor) actor("hero")).getLocalSwitch(LocalSwitchId.C.index), 5);
        assertEquals("107.0", var("gold"));
        assertEquals("-104.0", var("steps"));
        // The roll must parse as a whole number, unlike the "107.0" style of the other results.
        final int roll = Integer.parseInt(var("roll"));
        assertTrue(roll >= 1 && roll <= 6);
        assertEquals("300.0", var("posx"));
        assertEquals("yes", var("seen"));
        // A scene variable whose id is a game variable is refused.
        assertThrows(Exception.class, () -> call(() -> CyletixEngine.getInstance().getScene().getSceneVar("gold")));
    }
}
