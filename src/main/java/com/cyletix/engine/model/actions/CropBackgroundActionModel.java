/*
 * Data holder for a background crop on a named target; its Integer fields stay null unless set.
 */
package com.cyletix.engine.model.actions;

public class CropBackgroundActionModel extends AbstractCyletixAction {
    public String target;
    public Integer x;
    public Integer y;
    public Integer cropX;
    public Integer cropY;
}
