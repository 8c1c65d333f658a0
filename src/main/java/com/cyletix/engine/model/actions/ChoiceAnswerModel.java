package com.cyletix.engine.model.actions;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * One answer of a choice. The tests are kept as raw JSON and built later through TestSupplier;
 * actions run when the answer is clicked.
 */
public class ChoiceAnswerModel implements Json.Serializable {

    public String text;
    public JsonValue test;
    public JsonValue displayTest;
    public ActionModel actions;

    /**
     * Writing is empty, so serialising this model stores none of its fields.
     */
    @Override
    public void write(Json json) {
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        text = jsonData.getString("text", null);
        // Both tests stay raw JSON until built; a missing key leaves the field null.
        test = jsonData.get("test");
        displayTest = jsonData.get("displayTest");
        actions = json.readValue(ActionModel.class, jsonData.get("actions"));
    }
}
