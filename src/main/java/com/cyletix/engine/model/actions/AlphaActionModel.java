/*
 * Holds the JSON fields for an alpha change: target id, alpha, duration and interpolation.
 */
package com.cyletix.engine.model.actions;

import com.cyletix.engine.model.InterpolationModel;

public class AlphaActionModel extends AbstractCyletixAction {
	public String target;
	public float alpha;
	public float duration;
	public InterpolationModel interpolation;
}
