/*
 * Holds two sub-tests as raw JSON, so TestSupplier can turn each one into a Test in a recursive
 * pass.
 */
package com.cyletix.engine.model.tests;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Examples :
 * {
 * "type": "AND|OR",
 * "firstTest": {
 * <p>
 * },
 * "secondTest": {
 * <p>
 *
 * }
 * }
 */
public class BiTestModel extends AbstractTest implements Json.Serializable {

    public JsonValue firstTest;
    public JsonValue secondTest;

    @Override
    public void write(Json json) {
    }

    /**
     * This custom read keeps firstTest and secondTest unparsed and does not set type. write emits
     * nothing.
     */
    @Override
    public void read(Json json, JsonValue jsonData) {
        firstTest = jsonData.get("firstTest");
        secondTest = jsonData.get("secondTest");
    }
}
