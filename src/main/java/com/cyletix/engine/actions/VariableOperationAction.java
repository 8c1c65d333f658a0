/*
 * Applies an arithmetic step to a game variable, stores the result, and fires a
 * game-variable-changed trigger so listeners react to the new value.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.actions.text.TextActionUtils;
import com.cyletix.engine.events.GameVarChangedEvent;
import com.cyletix.engine.events.trigger.Trigger;
import com.cyletix.engine.events.trigger.TriggerManager;
import com.cyletix.engine.model.actions.VariableOperationModel;

/**
 * Execute an operation on a game variable.
 *
 * @see CyletixEngine#setVar(String, String)
 */
public class VariableOperationAction extends Action {
	private static final Logger LOGGER = new Logger(VariableOperationAction.class.getSimpleName(), Logger.DEBUG);

	private VariableOperationModel model;

	@Override
	public void reset() {
		super.reset();
		model = null;
	}

	@Override
	public boolean act(final float delta) {
		LOGGER.debug("Start begin");
		final String newValue = computeVarNewValue();
		// The variable is stored before the trigger fires, so handlers that read it see the new
		// value. The unknown-operation case still stores and fires, using the old value.
		CyletixEngine.setVar(model.variable, newValue);
		TriggerManager.getInstance().fire(Trigger.gameVarChangedTriggerType, new GameVarChangedEvent(model.variable, newValue));
		return true;
	}

	private String computeVarNewValue() {
		final String result = CyletixEngine.getVar(model.variable);
		// The operand may embed game variables and is resolved first. Both it and the current
		// value must parse as floats, or Float.valueOf throws.
		final String varValue = TextActionUtils.createTextWithGameVar(model.value);
		switch (model.operation) {
		case ADD:
			// ADD and MIN return float text, so a variable of 3 with ADD and an operand of 2 gives
			// 5.0, not 5.
			return String.valueOf(Float.valueOf(result) + Float.valueOf(varValue));
		case MIN:
			return String.valueOf(Float.valueOf(result) - Float.valueOf(varValue));
		default:
			LOGGER.error("Unknown " + model.operation + " operation, will return current varaible value : " + result);
			return result;
		}
	}

	public void setModel(final VariableOperationModel model) {
		this.model = model;
	}
}
