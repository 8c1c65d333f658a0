package com.cyletix.engine.jobs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.ui.screens.CyletixScene;
import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class DialogTest {
    @Test
    void showsPagesLetterByLetterTurnedByClicksWithTheSpeakersHead() throws Exception {
        start("dialog.json");
        pause(0.5f);
        final String partial = dialogText();
        assertTrue("Hello Ann, how are you today?".startsWith(partial) && partial.length() < 29, partial);
        int[] frame = pixels();
        assertTrue(redIn(frame, 0, 640), "the head left of the dialog, in the bottom border");
        assertFalse(redIn(frame, 640, 1280));
        click(100, 100);
        assertEquals("Hello Ann, how are you today?", dialogText());
        assertEquals("no", var("before"));
        click(100, 100);
        waitUntil(() -> "Bye".equals(dialogText()), 3);
        assertEquals("done", var("before"));
        assertEquals("0", var("step"));
        click(100, 100);
        waitUntil(() -> "end".equals(CyletixEngine.getVar("step")), 3);
    }

    private static boolean redIn(final int[] frame, final int fromX, final int toX) {
        for (int x = fromX; x < toX; x++) {
            if (pixel(frame, x, 690) == 0xff0000) {
                return true;
            }
        }
        return false;
    }

    private static String dialogText() throws Exception {
        return call(() -> find((Group) actor(CyletixScene.TEXT_RENDERER_NAME)));
    }

    private static String find(final Group group) {
        for (final Actor child : group.getChildren()) {
            if (child instanceof Label && child.isVisible() && ((Label) child).getText().length() > 0) {
                return ((Label) child).getText().toString();
            }
            final String found = child instanceof Group ? find((Group) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
