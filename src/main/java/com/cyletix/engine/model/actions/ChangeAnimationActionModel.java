/*
 * Holds the JSON fields for an animation change on a target actor; revert defaults to false.
 */
package com.cyletix.engine.model.actions;

public class ChangeAnimationActionModel extends AbstractCyletixAction {
    public String target;
    public boolean revert = false;
    public int repeat;
    public float deltaFrame;
    public int deltaLoop;
    public int startFrame;
    public int endFrame;
}
