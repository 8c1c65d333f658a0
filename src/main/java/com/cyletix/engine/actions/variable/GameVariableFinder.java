/*
 * Produces a string that SetGameVariableAction stores as a variable's value.
 */
package com.cyletix.engine.actions.variable;

public interface GameVariableFinder {
    String find();
}
