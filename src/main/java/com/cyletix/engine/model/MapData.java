/*
 * Holds a map's solid areas as a list of rectangle models, possibly null.
 */
package com.cyletix.engine.model;

import java.util.List;

public class MapData {
    public List<RectangleModel> solids;
}
