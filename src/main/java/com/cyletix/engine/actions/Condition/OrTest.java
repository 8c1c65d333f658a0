/*
 * Combines two child tests with a short-circuit logical OR, so the second test runs only when the
 * first fails. Both children must be set before test or reset is called.
 */
package com.cyletix.engine.actions.Condition;

import com.badlogic.gdx.utils.Logger;

public class OrTest extends Test {
    private static final Logger LOGGER = new Logger(OrTest.class.getSimpleName(), Logger.DEBUG);

    private Test firstTest;
    private Test secondTest;

    @Override
    public boolean test() {
        LOGGER.debug("START");
        return firstTest.test() || secondTest.test();
    }

    public void setFirstTest(Test firstTest) {
        this.firstTest = firstTest;
    }

    public void setSecondTest(Test secondTest) {
        this.secondTest = secondTest;
    }

    @Override
    public void reset() {
        // Each child's own state is reset before the references are dropped.
        firstTest.reset();
        secondTest.reset();
        firstTest = null;
        secondTest = null;
    }
}
