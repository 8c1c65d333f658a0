package com.cyletix.engine.model.actions;

/**
 * {
 * "action": "Touchable",
 * "target": "kill1",
 * "touchable" : "DISABLED|ENABLED|CHILDREN"
 * }
 */

public class TouchableActionModel extends AbstractCyletixAction {
    /**
     * The target is matched by name. The touchable field must hold one of ENABLED, DISABLED or
     * CHILDREN.
     */
    public String target;
    public TouchableModel touchable;

}
