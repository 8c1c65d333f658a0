package com.cyletix.engine.model.actions;

/**
 * The id is passed to a new CyletixScene when the action is built.
 */
public class ChangeScreenActionModel extends AbstractCyletixAction {
    public String nextScreenId;
}
