/*
 * Holds the JSON fields for a display change; the defaults are start frame 0, frame 1 and repeat
 * 0.
 */
package com.cyletix.engine.model.actions;

public class ChangeDisplayActionModel extends AbstractCyletixAction {
    public String image;
    public String target;
    public int startFrame = 0;
    public int frame = 1;
    public int repeat = 0;
}
