/*
 * Enum with two text style values, BORDER and DEFAULT.
 */
package com.cyletix.engine.model.actions;

public enum TextStyle {
	BORDER, DEFAULT;
}
