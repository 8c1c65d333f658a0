/*
 * Data holder for a delay action, carrying a float duration and an int frame.
 */
package com.cyletix.engine.model.actions;

public class DelayActionModel extends AbstractCyletixAction {

	public float duration;
    public int frame;
}
