/*
 * Data holder for a color change: a named target, the color to reach, a duration and the easing.
 */
package com.cyletix.engine.model.actions;

import com.badlogic.gdx.graphics.Color;
import com.cyletix.engine.model.InterpolationModel;

public class ColorActionModel extends AbstractCyletixAction {
    public String target;
    public Color color;
    public float duration;
    public InterpolationModel interpolation;

}
