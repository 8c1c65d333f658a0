/*
 * Builds a GameVariableFinder from a JSON object by its "type" string: the matching model class is
 * read from that same JSON and wrapped in the finder for that type. Three types are known; any
 * other type is logged and throws GdxRuntimeException.
 */
package com.cyletix.engine.actions.variable;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.model.finder.GivenValueFinderModel;
import com.cyletix.engine.model.finder.InActorFinderModel;
import com.cyletix.engine.model.finder.RandomValueFinderModel;

public class GameVariableFinderFactory {
    private static final Logger logger = new Logger(GameVariableFinderFactory.class.getSimpleName(), Logger.DEBUG);

    private static final String typeField = "type";
    private static final String givenValueFinderType = "givenValueFinder";
    private static final String randomValueFinderType = "randomValueFinder";
    private static final String inActorFinderType = "inActorFinder";

    public static GameVariableFinder finder(JsonValue finderJson) {
        Json json = new Json();

        // getString throws if the "type" field is absent, before any case is tried.
        switch (finderJson.getString(typeField)) {
            case givenValueFinderType:
                return new GivenValueFinder(json.readValue(GivenValueFinderModel.class, finderJson));

            case randomValueFinderType:
                return new RandomValueFinder(json.readValue(RandomValueFinderModel.class, finderJson));

            case inActorFinderType:
                return new InActorFinder(json.readValue(InActorFinderModel.class, finderJson));

            // The unknown type string is put in the message so the failing JSON can be traced.
            default:
                String message = "The finder for the type " + finderJson.getString(typeField) + " is not defined.";
                logger.error(message);
                throw new GdxRuntimeException(message);
        }
    }
}
