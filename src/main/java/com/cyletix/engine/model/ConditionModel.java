/*
 * Condition action read from JSON: it keeps the raw "test" value and the actions for the true and
 * false outcomes.
 */
package com.cyletix.engine.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.model.actions.AbstractCyletixAction;
import com.cyletix.engine.model.actions.ActionModel;

public class ConditionModel extends AbstractCyletixAction implements Json.Serializable {

    private static final Logger LOGGER = new Logger(ConditionModel.class.getSimpleName(), Logger.DEBUG);

    private static final String TEST_FIELD = "test";
    private static final String TRUE_FIELD = "true";
    private static final String FALSE_FIELD = "false";

    /**
     * Kept unparsed as a JsonValue, so its structure is read elsewhere.
     */
    public JsonValue test;
    public ActionModel trueActions;
    public ActionModel falseActions;

    @Override
    public void write(Json json) {

    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // A missing key makes jsonData.get return null, which is then what gets stored or passed
        // on.
        test = jsonData.get(TEST_FIELD);
        trueActions = json.readValue(ActionModel.class, jsonData.get(TRUE_FIELD));
        falseActions = json.readValue(ActionModel.class, jsonData.get(FALSE_FIELD));
    }
}
