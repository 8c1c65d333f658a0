/*
 * Checks one local switch of an actor against the model's expected value, with EQ or NEQ only; any
 * other operation logs an error and fails. Model and actor must both be set before test, and reset
 * clears both.
 */
package com.cyletix.engine.actions.Condition;

import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.model.tests.LocalSwitchTestModel;
import com.cyletix.engine.ui.CyletixActor;

public class LocalSwitchTest extends Test {
    private static final Logger LOGGER = new Logger(LocalSwitchTest.class.getSimpleName(), Logger.DEBUG);

    private LocalSwitchTestModel model;
    private CyletixActor actor;

    @Override
    public boolean test() {
        switch (model.operation) {
            case EQ:
                // The switch is looked up by the index of the model's id.
                return model.value == actor.getLocalSwitch(model.id.index);
            case NEQ:
                return model.value != actor.getLocalSwitch(model.id.index);
            default:
                LOGGER.error("Unknown operation : " + model.operation);
                return false;
        }
    }

    public void setModel(LocalSwitchTestModel model) {
        this.model = model;
    }

    public void setActor(CyletixActor actor) {
        this.actor = actor;
    }

    @Override
    public void reset() {
        this.model = null;
        this.actor = null;
    }
}
