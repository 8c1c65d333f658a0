/*
 * Drives text display on the shared engine started from text.json. The first test reads labels
 * inside the scene's text renderer actor: the fixed places, the mouse-following label, a timed
 * note, and what SPACE clears. The second test calls TextActionUtils directly for variable
 * substitution, colour-tag stripping and reinsertion, and wrapping. It then runs a DISPLAY_TEXT
 * action and a dialog page on a fresh renderer.
 */
package com.cyletix.engine.jobs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.IntMap;
import com.cyletix.engine.actions.CyletixActions;
import com.cyletix.engine.actions.DialogAction;
import com.cyletix.engine.actions.text.TextActionUtils;
import com.cyletix.engine.model.actions.CyletixPosition;
import com.cyletix.engine.model.actions.DialogActionModel;
import com.cyletix.engine.model.actions.DisplayTextActionModel;
import com.cyletix.engine.model.actions.TextMode;
import com.cyletix.engine.ui.CyletixTextActor;
import com.cyletix.engine.ui.screens.CyletixScene;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.junit.jupiter.api.Assertions.*;

class TextTest {
    @BeforeAll
    static void startText() throws Exception {
        start("text.json");
    }

    @Test
    void displaysTextsInTheirPlacesAndClearsThem() throws Exception {
        moveMouse(400, 300);
        // Waiting for alpha 1 as well as presence means the bottom label has finished appearing
        // before its text is read.
        waitUntil(() -> label("BOT_TEXT_LABEL") != null && label("BOT_TEXT_LABEL").getColor().a == 1, 5);
        assertEquals("Gold: 10", text("TOP_TEXT_LABEL"));
        assertEquals("[RED]Red[WHITE] and white", text("MID_TEXT_LABEL"));
        assertEquals("bottom", text("BOT_TEXT_LABEL"));
        final Label mouse = call(() -> ((CyletixTextActor) actor(CyletixScene.TEXT_RENDERER_NAME)).getMouseLabel());
        assertEquals("hover", mouse.getText().toString());
        assertEquals(400f, mouse.getX());
        // The mouse y of 300 becomes 720 - 300 = 420, because stage y grows upward from the bottom
        // of the 720-high view.
        assertEquals(720f - 300f, mouse.getY());
        // The named note disappears after its fade-out.
        waitUntil(() -> label("note") == null, 3);
        press(GLFW_KEY_SPACE);
        waitUntil(() -> label("TOP_TEXT_LABEL") == null, 3);
        assertEquals("", mouse.getText().toString());
        // SPACE removes the top label and empties the mouse text, but the middle label must
        // survive.
        assertNotNull(label("MID_TEXT_LABEL"));
    }

    @Test
    void textRulesReplaceVariablesPlaceColourTagsAndWrap() throws Exception {
        assertEquals("Ann has 10", call(() -> TextActionUtils.createTextWithGameVar("${hero} has ${gold}")));
        final String raw = "[RED]Red[WHITE] and white";
        // Maps positions in the stripped text to the tags removed there. The stripped text on the
        // next line is what createText reveals.
        final IntMap<String> tags = TextActionUtils.patternPosition(TextActionUtils.IN_TEXT_COLOR_DETECTION_REGEXP, raw);
        final String brut = TextActionUtils.replacePattern(TextActionUtils.IN_TEXT_COLOR_DETECTION_REGEXP, "", raw);
        assertEquals("Red and white", brut);
        // At progress 0.5, six of the 13 letters appear ("Red an"). The tags at positions 0 and 3
        // are reinserted in front of them.
        assertEquals("[RED]Red[WHITE] an", call(() -> TextActionUtils.createText(0.5f, TextMode.LETTER_BY_LETTER, brut, tags).toString()));
        assertEquals(raw, call(() -> TextActionUtils.createText(1f, TextMode.LETTER_BY_LETTER, brut, tags).toString()));
        // "one two" fills 7 of the 8 columns, so adding " three" would overflow and the line
        // breaks there.
        assertEquals("one two\nthree four", TextActionUtils.preWrap("one two three four", 8));
        // A word longer than a line stays whole, and the line breaks at the next space.
        assertEquals("abcdefghij\ntwo\nthree", TextActionUtils.preWrap("abcdefghij two three", 5));
        // Every tag is back in place once the whole text has appeared.
        final String four = "[RED]RRRRR[GREEN]GGGGG[BLUE]BBBBB[YELLOW]YYYYY";
        // Four tags at stripped positions 0, 5, 10 and 15 must all return, including one between
        // letters that follow one another directly.
        assertEquals(four, call(() -> TextActionUtils.createText(1f, TextMode.LETTER_BY_LETTER,
                TextActionUtils.replacePattern(TextActionUtils.IN_TEXT_COLOR_DETECTION_REGEXP, "", four),
                TextActionUtils.patternPosition(TextActionUtils.IN_TEXT_COLOR_DETECTION_REGEXP, four)).toString()));
        // A variable whose value is longer than ${name} before a tag, in DISPLAY_TEXT and DIALOG.
        final DisplayTextActionModel text = new DisplayTextActionModel();
        // ${name} expands to a longer value before the tag, shifting where [GREEN] must be
        // reinserted.
        text.text = "Hi ${name}[GREEN] green tail";
        text.mode = TextMode.LETTER_BY_LETTER;
        text.position = CyletixPosition.COORDINATES;
        text.name = "tail";
        final DialogActionModel dialog = new DialogActionModel();
        dialog.texts.add(text.text);
        dialog.color = Color.WHITE;
        // A separate renderer on the scene's stage keeps these actions away from the scene's own
        // text labels.
        final CyletixTextActor renderer = call(() -> new CyletixTextActor(actor(CyletixScene.TEXT_RENDERER_NAME).getStage()));
        assertEquals("Hi Maximilian[GREEN] green tail", call(() -> {
            // Acting one second is expected to show the whole text. The label is then found by the
            // model's name, tail.
            CyletixActions.text(renderer, text).act(1);
            return ((Label) renderer.findActor("tail")).getText().toString();
        }));
        assertEquals("Hi Maximilian[GREEN] green tail", call(() -> {
            final DialogAction page = CyletixActions.dialog(renderer, dialog, 0);
            // Page 0 acts for ten seconds. Its text is read from the first child of the page's
            // label table.
            page.act(10);
            return ((Label) page.getLabelTable().getChildren().first()).getText().toString();
        }));
    }

    /**
     * Looks the label up by name inside the scene's text renderer, giving null when it is absent,
     * which the waits above rely on.
     */
    private static Label label(final String name) throws Exception {
        return call(() -> {
            final Actor found = ((CyletixTextActor) actor(CyletixScene.TEXT_RENDERER_NAME)).findActor(name);
            return (Label) found;
        });
    }

    private static String text(final String name) throws Exception {
        return label(name).getText().toString();
    }
}
