/*
 * Mutable description of one scene background. Size defaults come from the engine's virtual size,
 * so a CyletixEngine instance must exist before construction.
 */
package com.cyletix.engine.model;

import com.badlogic.gdx.graphics.Color;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.ui.ActorDisplayMode;

public class SceneBackgroundModel {
	public String id;
	public float x = 0;
	public float y = 0;
	public int width = CyletixEngine.getInstance().getVirtualWidth();
	public int height = CyletixEngine.getInstance().getVirtualHeight();
	/**
	 * The crop fields copy width and height, so they must stay declared after those fields.
	 */
	public int cropX = width;
	public int cropY = height;
	public String ref;
	public float moveX = 0;
	public float moveY = 0;
	public float delay = 0;
	public Color color = Color.WHITE;
	public ActorDisplayMode mode = ActorDisplayMode.DEFAULT;
}
