/*
 * Holds the list of names read from JSON for a clear-image action.
 */
package com.cyletix.engine.model.actions;

import java.util.List;

public class ClearImageActionModel extends AbstractCyletixAction {
    public List<String> names;
}
