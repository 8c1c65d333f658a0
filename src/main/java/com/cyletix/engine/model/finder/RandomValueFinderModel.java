package com.cyletix.engine.model.finder;

/**
 * This finder simply returns a random int value between min and max, both included
 */
public class RandomValueFinderModel {
    public String type;
    /**
     * Both bounds are included, so the defaults give 0 to 100.
     */
    public int min = 0;
    public int max = 100;
}
