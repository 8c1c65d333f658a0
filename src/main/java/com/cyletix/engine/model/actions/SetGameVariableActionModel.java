package com.cyletix.engine.model.actions;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.cyletix.engine.actions.variable.VariableType;

/**
 * Example :
 * {
 * "action": "SetGameVariableAction",
 * "id" : "gameVar",
 * "type" : "SCENE|GLOBAL",
 * "finder" : {
 * <p>
 * }
 * }
 * The finder value field corresspond to a FinderModel. See FinderModel for more information
 */
public class SetGameVariableActionModel extends AbstractCyletixAction implements Json.Serializable {

    /**
     * These keys must match the JSON field names read in read().
     */
    private static final String idField = "id";

    private static final String typeField = "type";

    private static final String finderField = "finder";

    public String id;
    public VariableType type = VariableType.SCENE;
    public JsonValue finder;


    /**
     * Writing produces no output, so a serialised instance cannot be read back by this class.
     */
    @Override
    public void write(Json json) {
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        id = jsonData.getString(idField);
        // The type defaults to SCENE when it is absent. An unknown name makes valueOf throw
        // IllegalArgumentException.
        type = VariableType.valueOf(jsonData.getString(typeField, VariableType.SCENE.toString()));
        // The finder is kept as raw JSON so that its concrete finder model can be chosen later
        // from its own type field.
        finder = jsonData.get(finderField);
    }
}
