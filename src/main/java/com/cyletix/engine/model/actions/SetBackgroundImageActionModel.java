/*
 * Data holder linking a named target to a ref string for its background image.
 */
package com.cyletix.engine.model.actions;

public class SetBackgroundImageActionModel extends AbstractCyletixAction {
	
	public  String target;	
	public  String ref;

}
