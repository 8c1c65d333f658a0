/*
 * Holds the cursor name and its hotspot offsets, which default to zero when absent.
 */
package com.cyletix.engine.model.actions;

public class ChangeCursorActionModel extends AbstractCyletixAction {
    public String cursor;
    public int xHotspot = 0;
    public int yHotspot = 0;
}
