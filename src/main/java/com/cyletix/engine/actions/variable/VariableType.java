/*
 * The scopes a variable can be set in: game, scene or local.
 */
package com.cyletix.engine.actions.variable;

public enum VariableType {
    GAME, SCENE, LOCAL
}
