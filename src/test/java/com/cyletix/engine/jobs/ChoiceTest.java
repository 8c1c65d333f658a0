/*
 * Checks the choice job. Only answers whose tests pass are shown, in list order. Clicking a locked
 * answer runs nothing, and picking an answer runs its actions and removes every button.
 */
package com.cyletix.engine.jobs;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.EngineHarness;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.cyletix.engine.EngineHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class ChoiceTest {
    @Test
    void offersTheAnswersThatPassTheirTestsAndRunsTheClickedOne() throws Exception {
        start("choice.json");
        waitUntil(() -> !buttons().isEmpty(), 5);
        final List<TextButton> buttons = call(EngineHarness::buttons);
        final List<String> texts = new ArrayList<>();
        for (final TextButton button : buttons) {
            texts.add(call(() -> button.getText().toString()));
        }
        // The second answer shows as Locked! while still having a button.
        assertEquals(List.of("Take 10 gold", "Locked!"), texts);
        final Vector2 locked = call(() -> buttons.get(1).localToStageCoordinates(new Vector2(5, 5)));
        click((int) locked.x, 720 - (int) locked.y);
        pause(0.3f);
        // The locked button's click did not change picked.
        assertEquals("none", var("picked"));
        clickFirstButton();
        waitUntil(() -> "take".equals(CyletixEngine.getVar("picked")), 3);
        // Once an answer is picked, the choice renderer holds no buttons.
        assertTrue(call(EngineHarness::buttons).isEmpty());
    }
}
