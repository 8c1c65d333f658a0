/*
 * Holds the JSON fields for changing a music's volume over a duration, with an interpolation.
 */
package com.cyletix.engine.model.actions;

import com.cyletix.engine.model.InterpolationModel;

public class ChangeVolumeActionModel extends AbstractCyletixAction {
    public String music;
    public float duration;
    public float volume;
    public InterpolationModel interpolation;
}
