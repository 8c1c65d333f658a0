/*
 * Condition kinds; each one has a builder registered in TestSupplier's table.
 */
package com.cyletix.engine.model.tests;

public enum TestType {
	AND,GAME_VAR,LOCAL_SWITCH,OR,TRUE_TEST
}
