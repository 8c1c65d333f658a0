/*
 * Scene2d event carrying one arbitrary object, set once when built and returned unchanged by its
 * getter.
 */
package com.cyletix.engine.events;

import com.badlogic.gdx.scenes.scene2d.Event;

public class ChoiceDoneEvent extends Event {

    private Object userObject;

    public ChoiceDoneEvent(Object userObject) {
        this.userObject = userObject;
    }

    public Object getUserObject() {
        return userObject;
    }
}
