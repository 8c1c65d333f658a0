/*
 * Pans the scene camera toward a target actor's anchor point while changing its zoom, both
 * linearly in the action's progress.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;

public class ZoomAction extends TemporalAction {
	private static final Logger LOGGER = new Logger(ZoomAction.class.getSimpleName(), Logger.DEBUG);

	public final static String ORTHO_ACTOR = "ORTHO";

	private float startX, startY, startZ;
	private float endX, endY, endZ;
	private int alignment = Align.bottomLeft;
	private OrthographicCamera camera = CyletixEngine.getInstance().getScene().getCamera();

	@Override
	protected void begin() {
		// The end position is the target's point at the chosen alignment, bottom-left by default.
		// Without a target, the end position is left as it was.
		if (target != null) {
			this.endX = target.getX(alignment);
			this.endY = target.getY(alignment);
		}
		this.startX = CyletixEngine.getInstance().getScene().getCamera().position.x;
		this.startY = CyletixEngine.getInstance().getScene().getCamera().position.y;
		this.startZ = camera.zoom;
	}

	@Override
	protected void update(float percent) {
		CyletixEngine.getInstance().getScene().getCamera().position.x = startX + (endX - startX) * percent;
		CyletixEngine.getInstance().getScene().getCamera().position.y = startY + (endY - startY) * percent;
		// For example, zoom 1 to 0.5 at percent 0.5 gives 0.75. Percent already includes any
		// interpolation applied by TemporalAction.
		camera.zoom = startZ + (endZ - startZ) * percent;
	}

	public void setZoom(float zoom) {
		this.endZ = zoom;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
}
