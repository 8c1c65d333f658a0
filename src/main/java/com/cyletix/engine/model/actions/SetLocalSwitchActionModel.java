/*
 * Data holder setting the local switch chosen by a LocalSwitchId to a boolean value.
 */
package com.cyletix.engine.model.actions;

import com.cyletix.engine.model.tests.LocalSwitchId;

public class SetLocalSwitchActionModel extends AbstractCyletixAction {

    public LocalSwitchId id;
    public boolean value;


}
