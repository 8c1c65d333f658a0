/*
 * Integer rectangle holding position and size as public fields, with no behavior.
 */
package com.cyletix.engine.model;

public class RectangleModel {
	public int x;
	public int y;
	public int width;
	public int height;
}
