/*
 * Display modes; DEFAULT is the starting value in the text and image models, and LETTER_BY_LETTER
 * is the starting value in dialogs.
 */
package com.cyletix.engine.model.actions;

public enum TextMode {
	
	DEFAULT, LETTER_BY_LETTER, FADE;
}
