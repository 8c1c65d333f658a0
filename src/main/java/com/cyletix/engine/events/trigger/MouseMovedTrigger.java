/*
 * Trigger for the "mouseMoved" type that accepts any scene2d mouseMoved input event and rejects
 * all other events.
 */
package com.cyletix.engine.events.trigger;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.model.actions.ActionModel;

public class MouseMovedTrigger extends Trigger {

    private static final Logger LOGGER = new Logger(MouseMovedTrigger.class.getSimpleName(), Logger.DEBUG);

    MouseMovedTrigger(ActionModel actionModel) {
        super(actionModel);
    }

    @Override
    public boolean trigger(Event event) {
        // Unlike the enter and exit triggers, this one does not check the pointer.
        return event instanceof InputEvent && ((InputEvent) event).getType().equals(InputEvent.Type.mouseMoved);
    }
}
