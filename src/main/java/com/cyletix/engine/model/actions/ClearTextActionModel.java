package com.cyletix.engine.model.actions;

import java.util.List;

/**
 * examples
 * {
 * "action": "ClearText",
 * "names": ["text1"]
 * }
 */
public class ClearTextActionModel extends AbstractCyletixAction {
    /**
     * Each entry in names identifies one displayed text to clear.
     */
    public List<String> names;
}
