package com.cyletix.engine.model.actions;

/**
 * examples
 * {
 * "action": "MakeMovable",
 * "target": "LeHerosDansFort",
 * "move": false
 * }
 */
public class MakeMovableActionModel extends AbstractCyletixAction {

	/**
	 * A target is movable by default; setting move to false turns that off.
	 */
	public String target;
	public boolean move=true;


}
