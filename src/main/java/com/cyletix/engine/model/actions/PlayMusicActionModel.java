/*
 * Data holder for playing music, with volume 1 and duration 0 by default.
 */
package com.cyletix.engine.model.actions;

public class PlayMusicActionModel extends AbstractCyletixAction {

	public String music;
    public boolean loop;
	public float volume = 1;
    public float duration = 0;
}
