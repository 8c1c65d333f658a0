/*
 * Compares a named game variable, read through CyletixEngine.getVar, against a fixed value from
 * its model using the model's operation. When both strings look like decimal numbers the
 * comparison is numeric on Float values; otherwise it is on the strings themselves, lexicographic
 * for the ordering operations. The model must be set before test is called.
 */
package com.cyletix.engine.actions.Condition;

import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.tests.GameVarTestModel;

public class GameVarTest extends Test {
    private static final Logger LOGGER = new Logger(GameVarTest.class.getSimpleName(), Logger.DEBUG);
    /**
     * Matches an optional minus sign, digits, and an optional fraction with digits on both sides
     * of the dot: "-3.5" and "42" match, while "+1", ".5" and "1e3" do not.
     */
    private static final String FLOAT_DETECTION = "-?\\d+(\\.\\d+)?";

    private GameVarTestModel model;

    /**
     * Both values must match, so "10" against "abc" falls back to string comparison.
     */
    private static boolean floatComparison(String varValue, String gameVarValue) {
        return varValue.matches(FLOAT_DETECTION)
                && gameVarValue.matches(FLOAT_DETECTION);
    }

    @Override
    public boolean test() {
        // Every case reads the variable again through CyletixEngine.getVar rather than caching it.
        switch (model.operation) {
            case EQ:
                if (floatComparison(model.varValue, CyletixEngine.getVar(model.varName))) {
                    // Numeric equality: "1.0" and "1" both parse to 1.0f and count as equal, where
                    // the string path would say they differ.
                    return Float.valueOf(model.varValue).equals(Float.valueOf(CyletixEngine.getVar(model.varName)));
                }
                return model.varValue.equals(CyletixEngine.getVar(model.varName));
            case NEQ:
                if (floatComparison(model.varValue, CyletixEngine.getVar(model.varName))) {
                    return !Float.valueOf(model.varValue).equals(Float.valueOf(CyletixEngine.getVar(model.varName)));
                }
                return !model.varValue.equals(CyletixEngine.getVar(model.varName));
            case GE:
                if (floatComparison(model.varValue, CyletixEngine.getVar(model.varName))) {
                    return Float.valueOf(CyletixEngine.getVar(model.varName)).compareTo(Float.valueOf(model.varValue)) >= 0;
                }
                // String ordering compares character by character: "b" against "abc" is greater,
                // since 'b' follows 'a'.
                return CyletixEngine.getVar(model.varName).compareTo(model.varValue) >= 0;
            case GT:
                if (floatComparison(model.varValue, CyletixEngine.getVar(model.varName))) {
                    return Float.valueOf(CyletixEngine.getVar(model.varName)).compareTo(Float.valueOf(model.varValue)) > 0;
                }
                return CyletixEngine.getVar(model.varName).compareTo(model.varValue) > 0;
            case LE:
                if (floatComparison(model.varValue, CyletixEngine.getVar(model.varName))) {
                    return Float.valueOf(CyletixEngine.getVar(model.varName)).compareTo(Float.valueOf(model.varValue)) <= 0;
                }
                return CyletixEngine.getVar(model.varName).compareTo(model.varValue) <= 0;
            case LT:
                if (floatComparison(model.varValue, CyletixEngine.getVar(model.varName))) {
                    return Float.valueOf(CyletixEngine.getVar(model.varName)).compareTo(Float.valueOf(model.varValue)) < 0;
                }
                return CyletixEngine.getVar(model.varName).compareTo(model.varValue) < 0;
            default:
                // An unknown operation fails the test instead of throwing.
                LOGGER.error("Unknown operation : " + model.operation);
                return false;
        }
    }

    public void setModel(GameVarTestModel model) {
        this.model = model;
    }

    @Override
    public void reset() {
        this.model = null;
    }
}
