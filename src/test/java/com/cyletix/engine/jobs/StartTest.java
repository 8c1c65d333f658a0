/*
 * Starts the engine without a named configuration and checks the opening scene, virtual width,
 * volume, actors and game variables.
 */
package com.cyletix.engine.jobs;

import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.ui.SceneBackground;
import com.cyletix.engine.ui.screens.CyletixScene;
import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class StartTest {
    @Test
    void startsOnTheConfiguredSceneWithItsActorsAndVariables() throws Exception {
        final CyletixEngine engine = start(null);
        assertTrue(call(() -> engine.getScreen() instanceof CyletixScene));
        assertEquals(3840, engine.getVirtualWidth());
        assertEquals(0.5f, engine.getVolume());
        // A non-null stage shows the box was added to the scene, not only created.
        assertNotNull(call(() -> actor("box").getStage()));
        assertEquals(100f, actor("box").getX());
        assertTrue(actor("field") instanceof SceneBackground);
        assertEquals("10", var("gold"));
        assertEquals("Ann", var("hero"));
    }
}
