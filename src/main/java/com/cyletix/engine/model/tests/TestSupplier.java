/*
 * Builds runtime condition Test objects from JSON by dispatching on the type field to a builder
 * registered for each TestType. supplyCondition looks up the builder and calls it with the actor
 * map, the Json reader, the JSON node and the parent actor model. The AND and OR builders call
 * supplyCondition again for their two sub-tests, so nested conditions are built depth-first. The
 * static initializer fills the builder table once, then wraps it read-only.
 */
package com.cyletix.engine.model.tests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.cyletix.engine.actions.Condition.AndTest;
import com.cyletix.engine.actions.Condition.GameVarTest;
import com.cyletix.engine.actions.Condition.LocalSwitchTest;
import com.cyletix.engine.actions.Condition.OrTest;
import com.cyletix.engine.actions.Condition.Test;
import com.cyletix.engine.actions.Condition.Tests;
import com.cyletix.engine.actions.Condition.TrueTest;
import com.cyletix.engine.model.ActorModel;
import com.cyletix.engine.model.actions.QuadFunction;
import com.cyletix.engine.ui.CyletixActor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TestSupplier {
	
	
	private static final String CONDITION_TYPE_FIELD_NAME="type";
	
	/**
	 * Builder table keyed by TestType. Each entry takes actors, Json, the JSON node and the parent
	 * actor model, in that order, which differs from the parameter order of supplyCondition.
	 */
	private static final Map<TestType,QuadFunction<ObjectMap<String, Actor>, Json,JsonValue,ActorModel,Test>> CONDITION_SUPPLIER;

	static {
        final Map<TestType, QuadFunction<ObjectMap<String, Actor>, Json, JsonValue, ActorModel, Test>> tests = new HashMap<>();

        // Reads the raw sub-tests through BiTestModel, then builds the first and then the second
        // recursively. For example, an AND of a GAME_VAR and an OR builds the GAME_VAR first, then
        // the OR's two children.
        tests.put(TestType.AND, (ObjectMap<String, Actor> actors, Json json, JsonValue jsonData, ActorModel parentActor) -> {
            BiTestModel model = json.readValue(BiTestModel.class, jsonData);
            AndTest result = Tests.test(AndTest.class);
            result.setFirstTest(supplyCondition(json, model.firstTest, actors, parentActor));
            result.setSecondTest(supplyCondition(json, model.secondTest, actors, parentActor));
            return result;
        });

        tests.put(TestType.OR, (ObjectMap<String, Actor> actors, Json json, JsonValue jsonData, ActorModel parentActor) -> {
            BiTestModel model = json.readValue(BiTestModel.class, jsonData);
            OrTest result = Tests.test(OrTest.class);
            result.setFirstTest(supplyCondition(json, model.firstTest, actors, parentActor));
            result.setSecondTest(supplyCondition(json, model.secondTest, actors, parentActor));
            return result;
        });

        // Game variable tests take only their parsed model; the actors and the parent are not
        // passed on.
        tests.put(TestType.GAME_VAR, (ObjectMap<String, Actor> actors, Json json, JsonValue jsonData, ActorModel parentActor) -> {
            GameVarTestModel model = json.readValue(GameVarTestModel.class, jsonData);
            GameVarTest result = Tests.test(GameVarTest.class);
            result.setModel(model);
            return result;
        });

        tests.put(TestType.LOCAL_SWITCH, (ObjectMap<String, Actor> actors, Json json, JsonValue jsonData, ActorModel parentActor) -> {
            LocalSwitchTestModel model = json.readValue(LocalSwitchTestModel.class, jsonData);
            LocalSwitchTest result = Tests.test(LocalSwitchTest.class);
            result.setModel(model);
            // Looks up the parent's actor by id in the actor map and casts it to CyletixActor, so
            // parentActor must be non-null here.
            result.setActor((CyletixActor) actors.get(parentActor.id));
            return result;
        });

        // TRUE_TEST creates a plain TrueTest directly rather than through Tests.test, and it reads
        // nothing from the JSON.
        tests.put(TestType.TRUE_TEST, (ObjectMap<String, Actor> actors, Json json, JsonValue jsonData, ActorModel parentActor) -> new TrueTest());

        // Wrapping the map makes the table read-only once class initialization is done.
        CONDITION_SUPPLIER = Collections.unmodifiableMap(tests);
    }
	
	
	
	public static Test supplyCondition(Json json, JsonValue jsonData,ObjectMap<String,Actor> actors, ActorModel parentActor ) {
        
        // TestType.valueOf throws IllegalArgumentException for an unknown type name before the
        // null check runs, and a missing type field already fails inside getString.
        QuadFunction<ObjectMap<String,Actor>, Json,JsonValue,ActorModel, Test> conditionBuilder = CONDITION_SUPPLIER.get(
                TestType.valueOf(jsonData.getString(CONDITION_TYPE_FIELD_NAME)));

        // Guards against a TestType that has no registered builder; the error message reads the
        // action field, not type.
        if (conditionBuilder == null) {
            throw new IllegalArgumentException("Invalid action type: " + jsonData.getString("action"));
        }

        return conditionBuilder.apply(actors,json,jsonData,parentActor);
	}

}
