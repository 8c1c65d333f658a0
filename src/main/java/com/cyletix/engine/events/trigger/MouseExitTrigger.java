/*
 * Trigger for the "mouseExit" type that accepts only scene2d exit events produced by the mouse, so
 * its actions run when the pointer leaves an actor.
 */
package com.cyletix.engine.events.trigger;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.model.actions.ActionModel;

public class MouseExitTrigger extends Trigger {

    private static final Logger LOGGER = new Logger(MouseExitTrigger.class.getSimpleName(), Logger.DEBUG);

    MouseExitTrigger(ActionModel actionModel) {
        super(actionModel);
    }

    @Override
    public boolean trigger(Event event) {
        // Scene2d gives enter and exit events from mouse movement the pointer -1, while touches
        // use 0 or above, so exit events caused by touches are rejected here.
        return event instanceof InputEvent && ((InputEvent) event).getType().equals(InputEvent.Type.exit) && ((InputEvent) event).getPointer() == -1;
    }
}
