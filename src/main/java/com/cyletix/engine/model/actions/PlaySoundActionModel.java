/*
 * Data holder for playing a named sound, with volume defaulting to 1.
 */
package com.cyletix.engine.model.actions;

public class PlaySoundActionModel extends AbstractCyletixAction {

	public String sound;
	public float volume = 1;
}
