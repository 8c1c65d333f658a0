package com.cyletix.engine.model.finder;

/**
 * This finder simply returns the given value
 */
public class GivenValueFinderModel {
    /**
     * The value is returned as given, still as a string.
     */
    public String type;
    public String value;
}
