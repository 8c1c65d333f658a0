package com.cyletix.engine.model.finder;

/**
 * This finder simply returns the a random int value between min (included) and max (excluded)
 */
public class RandomValueFinderModel {
    public String type;
    /**
     * The min bound is included and max is excluded, so the defaults give 0 to 99.
     */
    public int min = 0;
    public int max = 100;
}
