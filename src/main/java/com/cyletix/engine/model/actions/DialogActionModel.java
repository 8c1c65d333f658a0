/*
 * Data holder for one dialog action: speaker, styling and a list of texts. Defaults are medium
 * size, the engine's default font, letter-by-letter mode and a 0.05 duration. Texts start as an
 * empty list, so a dialog with no texts has an empty list rather than null.
 */
package com.cyletix.engine.model.actions;

import com.badlogic.gdx.graphics.Color;
import com.cyletix.engine.CyletixEngine;

import java.util.ArrayList;

public class DialogActionModel extends AbstractCyletixAction {

    public String speaker;
    public boolean headLeft;

    public TextSize size = TextSize.MEDIUM;
    public String font = CyletixEngine.DEFAULT_FONT_FILE_NAME;

    public Color color;
    public Color backgroundColor;

    public ArrayList<String> texts = new ArrayList<>();

    public float duration = 0.05f;
    public float x;
    public float y;

    public TextMode mode = TextMode.LETTER_BY_LETTER;
    public boolean disappear = false;

    public ActionModel beforeWaitAction;

}
