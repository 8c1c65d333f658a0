/*
 * Builds one trigger definition from JSON: a type string that keeps the auto trigger type when the
 * key is absent, the raw data node, and the nested actions read into an ActionModel. Only reading
 * is implemented, since write outputs nothing.
 */
package com.cyletix.engine.model.trigger;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.cyletix.engine.events.trigger.Trigger;
import com.cyletix.engine.model.actions.ActionModel;

public class TriggerModel implements Json.Serializable {

    private static final String TYPE_FIELD = "type";
    private static final String DATA_FIELD = "data";
    private static final String ACTIONS_FIELD = "actions";

    public enum GameVarChangeFields {
        VarName("varName"),
        VarValue("varValue");

        private String field;

        GameVarChangeFields(String field) {
            this.field = field;
        }

        public String getField() {
            return field;
        }
    }

    public String type = Trigger.autoTriggerType;
    public JsonValue data;
    public ActionModel actions;

    @Override
    public void write(Json json) {
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // A trigger without a type field keeps the "auto" default.
        type = jsonData.getString(TYPE_FIELD, type);
        // Kept as an unparsed JsonValue, so its layout can differ from one trigger type to
        // another.
        data = jsonData.get(DATA_FIELD);
        // Json.readValue returns null for a null node, so a trigger without an actions key leaves
        // actions null.
        actions = json.readValue(ActionModel.class, jsonData.get(ACTIONS_FIELD));
    }
}
