package com.cyletix.engine.model;

/**
 * The BackgroundModel is the base model of the game background.
 */
public class BackgroundModel {

    /**
     * Reference of the background picture.
     */
    public String ref;
}
