/*
 * Wraps a map's MapData in one public field, possibly null.
 */
package com.cyletix.engine.model;

public class MapModel {
    public MapData data;
}
