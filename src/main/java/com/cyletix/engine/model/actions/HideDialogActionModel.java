/*
 * Data holder for hiding a dialog, carrying only the duration.
 */
package com.cyletix.engine.model.actions;

public class HideDialogActionModel {

	public float duration;

}
