/*
 * Data holder stopping a named music track over a float duration.
 */
package com.cyletix.engine.model.actions;

public class StopMusicActionModel extends AbstractCyletixAction {

	public String music;	
	public float duration;

}
