/*
 * Holds the ActionType field shared by action models, with no behavior.
 */
package com.cyletix.engine.model.actions;

public class AbstractCyletixAction {
	public ActionType action;
}
