package com.cyletix.engine.model.actions;

/**
 * ADD and MIN are for String operation.
 * MUL and DIV are for Number (int, float).
 * In a StringVariableModel we only accept Add and Min.
 */
public enum Operation {
    /**
     * The declared order is ADD, MIN, MUL, DIV; any code that relies on ordinal values depends on
     * it.
     */
    ADD, MIN, MUL, DIV
}
