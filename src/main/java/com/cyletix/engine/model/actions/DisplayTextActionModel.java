/*
 * Data holder for a text display action. Its defaults are MID position, left alignment, medium
 * size, the engine's default font, DEFAULT mode, zero duration and no disappearing.
 */
package com.cyletix.engine.model.actions;

import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.AlignModel;

public class DisplayTextActionModel extends AbstractCyletixAction {
	
	public String text;
	public CyletixPosition position=CyletixPosition.MID;
	public AlignModel alignment=AlignModel.LEFT;
	/**
	 * width has no initializer, so it is 0 unless set.
	 */
	public int x = 0,y = 0,width;

	public String font=CyletixEngine.DEFAULT_FONT_FILE_NAME;
	public TextSize size=TextSize.MEDIUM;
	
	public TextMode mode= TextMode.DEFAULT;
	public float duration = 0;
	public boolean disappear = false;
    public String name;
  

}
