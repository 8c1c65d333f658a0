package com.cyletix.engine.jobs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.ui.CyletixDialogActor;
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
        // Half a second in, the page is still typing, so only a prefix of its 29 characters shows.
        assertTrue("Hello Ann, how are you today?".startsWith(partial) && partial.length() < 29, partial);
        // The speaker's head is in the bottom border, left of the dialog text with headLeft, the
        // margin (50 of 2160 virtual units, 16.7 px) between them.
        final Label text = call(() -> ((CyletixDialogActor) actor(CyletixScene.DIALOG_RENDERER_NAME)).getLabel());
        final int left = (int) (float) call(text::getX);
        final int right = (int) (float) call(text::getRight);
        int[] head = redSpan(pixels());
        // Heads are matched within 2 px of 17 px from the text, since 50 / 2160 x 720 = 16.7. The
        // head's far edge must also lie within 200 px of the text.
        assertTrue(head[0] > left - 200 && Math.abs(left - head[1] - 17) <= 2, head[0] + ".." + head[1] + " left of " + left);
        // A click while the page is still typing completes it instead of turning it.
        click(100, 100);
        assertEquals("Hello Ann, how are you today?", dialogText());
        // before is still no, so the next page's actions have not run yet.
        assertEquals("no", var("before"));
        click(100, 100);
        waitUntil(() -> "Bye".equals(dialogText()), 3);
        assertEquals("done", var("before"));
        assertEquals("0", var("step"));
        click(100, 100);
        waitUntil(() -> "end".equals(CyletixEngine.getVar("step")), 3);
        // The next speaker's head, with headLeft false, replaces it right of the dialog text.
        waitUntil(() -> "Bob here".equals(find((Group) actor(CyletixScene.TEXT_RENDERER_NAME))), 3);
        head = redSpan(pixels());
        assertTrue(Math.abs(head[0] - right - 17) <= 2 && head[1] < right + 200, head[0] + ".." + head[1] + " right of " + right);
        // With disappear, the last page fades out once it is shown.
        waitUntil(() -> label((Group) actor(CyletixScene.TEXT_RENDERER_NAME)).getColor().a == 0, 3);
    }

    /** The first and last x of the head's red pixels in a row of the bottom border. */
    private static int[] redSpan(final int[] frame) {
        final int[] span = {-1, -1};
        // Row 690 from the top lies in the bottom border where heads are drawn. {-1, -1} means no
        // red pixel was found.
        for (int x = 0; x < 1280; x++) {
            if (pixel(frame, x, 690) == 0xff0000) {
                span[0] = span[0] < 0 ? x : span[0];
                span[1] = x;
            }
        }
        return span;
    }

    private static String dialogText() throws Exception {
        return call(() -> find((Group) actor(CyletixScene.TEXT_RENDERER_NAME)));
    }

    private static String find(final Group group) {
        final Label found = label(group);
        return found == null ? null : found.getText().toString();
    }

    /** The first visible label with text, searched depth first. */
    private static Label label(final Group group) {
        for (final Actor child : group.getChildren()) {
            // Hidden and empty labels are skipped, so a page with no visible text gives null.
            if (child instanceof Label && child.isVisible() && ((Label) child).getText().length() > 0) {
                return (Label) child;
            }
            final Label found = child instanceof Group ? label((Group) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
