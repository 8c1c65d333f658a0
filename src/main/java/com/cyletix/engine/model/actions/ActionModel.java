/*
 * Keeps the actions JSON unparsed: read stores the whole value, and write outputs nothing.
 */
package com.cyletix.engine.model.actions;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class ActionModel implements Json.Serializable {

	public JsonValue actions;

	@Override
	public void write(Json json) {
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		actions = jsonData;
	}

}
