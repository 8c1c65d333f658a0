/*
 * Groups a scene's backgrounds, actors, map and variables; the lists stay null until assigned.
 */
package com.cyletix.engine.model;

import java.util.List;

public class SceneModel {
	public List<SceneBackgroundModel> backgrounds;
	public List<ActorModel> actors;
	public MapModel map;
	public List<VariableModel> variables;
}
