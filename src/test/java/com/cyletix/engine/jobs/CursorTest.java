package com.cyletix.engine.jobs;

import com.cyletix.engine.CyletixEngine;
import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;

class CursorTest {
    @Test
    void changesTheCursorToTheGameImage() throws Exception {
        start("cursor.json");
        // The cursor is built from cursors/pointer.png; a failure there stops the engine.
        waitUntil(() -> "done".equals(CyletixEngine.getVar("step")), 5);
    }
}
