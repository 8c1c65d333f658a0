/*
 * Base for pooled boolean checks; each instance can record the pool it was obtained from.
 */
package com.cyletix.engine.actions.Condition;

import com.badlogic.gdx.utils.Pool;

/**
 * Test used by actions
 */
public abstract class Test implements Pool.Poolable {
    private Pool pool;

    public abstract boolean test();

    public void setPool(Pool pool) {
        this.pool = pool;
    }

}
