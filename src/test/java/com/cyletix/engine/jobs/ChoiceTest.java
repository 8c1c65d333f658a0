package com.cyletix.engine.jobs;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.ui.screens.CyletixScene;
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
        final List<TextButton> buttons = call(ChoiceTest::buttons);
        final List<String> texts = new ArrayList<>();
        for (final TextButton button : buttons) {
            texts.add(call(() -> button.getText().toString()));
        }
        assertEquals(List.of("Take 10 gold", "Locked!"), texts);
        final Vector2 locked = call(() -> buttons.get(1).localToStageCoordinates(new Vector2(5, 5)));
        click((int) locked.x, 720 - (int) locked.y);
        pause(0.3f);
        assertEquals("none", var("picked"));
        final Vector2 take = call(() -> buttons.get(0).localToStageCoordinates(new Vector2(5, 5)));
        click((int) take.x, 720 - (int) take.y);
        waitUntil(() -> "take".equals(CyletixEngine.getVar("picked")), 3);
        assertTrue(call(ChoiceTest::buttons).isEmpty());
    }

    private static List<TextButton> buttons() throws Exception {
        final List<TextButton> result = new ArrayList<>();
        final Array<Actor> open = new Array<>();
        open.add(actor(CyletixScene.CHOICE_RENDERER_NAME));
        while (!open.isEmpty()) {
            final Actor next = open.pop();
            if (next instanceof TextButton) {
                result.add(0, (TextButton) next);
            } else if (next instanceof Group) {
                open.addAll(((Group) next).getChildren());
            }
        }
        return result;
    }
}
