/*
 * Plain data holder with one public mutable string field and no behavior.
 */
package com.cyletix.engine.model.trigger;

public class CollideTriggerModel {

    /**
     * No initializer, so it is null until assigned.
     */
    public String by;
}
