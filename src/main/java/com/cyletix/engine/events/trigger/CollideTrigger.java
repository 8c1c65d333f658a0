/*
 * Trigger built for the "contact" type that accepts any CollideEvent, whichever actor it names,
 * and rejects every other event.
 */
package com.cyletix.engine.events.trigger;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.events.CollideEvent;
import com.cyletix.engine.model.actions.ActionModel;

public class CollideTrigger extends Trigger {

    private static final Logger LOGGER = new Logger(CollideTrigger.class.getSimpleName(), Logger.DEBUG);

    public CollideTrigger(ActionModel actions) {
        super(actions);
    }

    @Override
    public boolean trigger(Event event) {
        // The actor carried by the event is not checked.
        return event instanceof CollideEvent;
    }
}
