/*
 * Data holder for a fade on a named target over a duration.
 */
package com.cyletix.engine.model.actions;

import com.cyletix.engine.model.InterpolationModel;

public class FadeActionModel extends AbstractCyletixAction {
	
	public String target;
	public float duration;
	InterpolationModel interpolation;

}
