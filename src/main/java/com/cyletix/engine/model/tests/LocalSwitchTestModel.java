/*
 * Data holder testing the boolean value of a local switch with a comparison operator.
 */
package com.cyletix.engine.model.tests;

import com.cyletix.engine.model.actions.ConditionOperator;

public class LocalSwitchTestModel extends AbstractTest {

    public LocalSwitchId id;
    public boolean value;
    public ConditionOperator operation;

}
