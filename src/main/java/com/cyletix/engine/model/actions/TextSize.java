/*
 * Text sizes, each carrying a font size that doubles at every step from 6 up to 96.
 */
package com.cyletix.engine.model.actions;

public enum TextSize {

	VERY_SMALL(6), SMALL(12), MEDIUM(24), BIG(48), VERY_BIG(96);

	public final int fontSize;

	TextSize(int fontSize) {
		this.fontSize = fontSize;
	}

}
