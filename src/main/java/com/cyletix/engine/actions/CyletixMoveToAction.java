/*
 * Moves an actor to a destination whose x and y may contain game variables, which are resolved to
 * numbers only when the move starts.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.cyletix.engine.actions.text.TextActionUtils;
import com.cyletix.engine.model.actions.MoveToActionModel;

public class CyletixMoveToAction extends MoveToAction {
	private MoveToActionModel model;

	@Override
	protected void begin() {
		// A null or empty destination keeps whatever end coordinate is already set. Text that is
		// not numeric makes Float.valueOf throw.
		if (model.xDestination != null && !model.xDestination.isEmpty()) {
			setX(Float.valueOf(TextActionUtils.createTextWithGameVar(model.xDestination)));
		}
		if (model.yDestination != null && !model.yDestination.isEmpty()) {
			setY(Float.valueOf(TextActionUtils.createTextWithGameVar(model.yDestination)));
		}
		super.begin();
	}

	@Override
	public void reset() {
		super.reset();
		model = null;
	}

	public void setModel(final MoveToActionModel model) {
		this.model = model;
	}
}
