/*
 * Scene2d event naming the other actor involved; CollideTrigger accepts any event of this type,
 * whichever actor that is.
 */
package com.cyletix.engine.events;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;

public class CollideEvent extends Event {

    private Actor with;

    public CollideEvent(Actor with) {
        this.with = with;
    }

    public Actor getWith() {
        return with;
    }
}
