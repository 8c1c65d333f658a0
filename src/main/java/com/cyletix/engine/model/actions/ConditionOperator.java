/*
 * Comparison operators stored in the operation field of the game-variable and local-switch test
 * models.
 */
package com.cyletix.engine.model.actions;

public enum ConditionOperator {

    LT,LE, EQ, NEQ, GE, GT;

}
