/*
 * Data holder scaling a named target to a scale value over a duration, with easing.
 */
package com.cyletix.engine.model.actions;

import com.cyletix.engine.model.InterpolationModel;

public class ScaleToActionModel extends AbstractCyletixAction{
	
	public String target;	
	public float scale;
	public float duration;
	public InterpolationModel interpolation;

}
