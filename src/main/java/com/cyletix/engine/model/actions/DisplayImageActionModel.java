/*
 * Data holder placing a named image, by default at MID position with zero x and y and zero
 * duration.
 */
package com.cyletix.engine.model.actions;

public class DisplayImageActionModel extends  AbstractCyletixAction {
	
	public String image;
	public CyletixPosition position=CyletixPosition.MID;
	public int x=0,y=0;

	public TextMode mode= TextMode.DEFAULT;
	public float duration=0;
    public String name;
}
