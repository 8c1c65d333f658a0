/*
 * Data holder for a choice display: a question dialog, a list of answers, a cursor name and font
 * settings. The text shown for an unavailable choice defaults to a fixed label.
 */
package com.cyletix.engine.model.actions;

import com.cyletix.engine.CyletixEngine;

import java.util.ArrayList;

public class DisplayChoiceActionModel extends AbstractCyletixAction {

    public String font = CyletixEngine.DEFAULT_FONT_FILE_NAME;
    public TextSize size = TextSize.MEDIUM;
    public CyletixPosition position;
    public String cursor;
    public ArrayList<ChoiceAnswerModel> answers;
    public DialogActionModel question;
    public String disabledChoice = "[Not Avalaible]";
}
