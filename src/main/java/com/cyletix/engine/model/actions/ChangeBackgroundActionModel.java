/*
 * Holds the JSON fields for a background change: a target id and a libgdx Color.
 */
package com.cyletix.engine.model.actions;

import com.badlogic.gdx.graphics.Color;

public class ChangeBackgroundActionModel extends AbstractCyletixAction {
    public String target;
    public Color color;
}
