/*
 * Obtains a Test of the given class from its shared libGDX pool and records that pool on it.
 */
package com.cyletix.engine.actions.Condition;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class Tests {
    public static <T extends Test> T test(Class<T> type) {
        Pool<T> pool = Pools.get(type);
        T test = pool.obtain();
        test.setPool(pool);
        return test;
    }
}
