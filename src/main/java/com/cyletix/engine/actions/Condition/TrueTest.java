/*
 * A test that always passes and has no state to reset.
 */
package com.cyletix.engine.actions.Condition;

public class TrueTest extends Test {
    @Override
    public boolean test() {
        return true;
    }

    @Override
    public void reset() {
    }
}
