/*
 * Plain data for a scene variable: id, initial value as text, and description.
 */
package com.cyletix.engine.model;

public class VariableModel {
	public String id;
	public String initialValue;
	public String description;
}
