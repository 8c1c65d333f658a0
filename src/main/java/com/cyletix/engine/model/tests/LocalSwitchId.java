/*
 * Local switch names A to D, mapped to indices 0 to 3 in that order.
 */
package com.cyletix.engine.model.tests;

public enum LocalSwitchId {
    A(0), B(1), C(2), D(3);

    public int index;

    LocalSwitchId(int index) {
        this.index = index;
    }
}
