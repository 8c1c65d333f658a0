/*
 * Plain data holder for a move-to description, read from JSON and passed whole to the move
 * builder.
 */
package com.cyletix.engine.model.actions;

import com.cyletix.engine.model.AlignModel;
import com.cyletix.engine.model.InterpolationModel;

public class CyletixMoveToActionModel {

	public String xDestinationVAR;
	public float xDestination;
	public String yDestinationVAR;
	public float yDestination;
	public float duration;
	public InterpolationModel interpolation;
	/**
	 * BOTTOM_LEFT applies when the JSON gives no alignment.
	 */
	public AlignModel alignment = AlignModel.BOTTOM_LEFT;
	public String target;
}
