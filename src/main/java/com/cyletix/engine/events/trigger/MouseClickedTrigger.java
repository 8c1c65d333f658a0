/*
 * Returns true only for scene2d input events of type touchDown, a mouse button press or a screen
 * touch. Any other event, input or not, returns false, and the action model goes to the Trigger
 * superclass unchanged.
 */
package com.cyletix.engine.events.trigger;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.model.actions.ActionModel;

/**
 * Fires when a mouse button is pressed on an actor.
 */
public class MouseClickedTrigger extends Trigger {

    private static final Logger LOGGER = new Logger(MouseClickedTrigger.class.getSimpleName(), Logger.DEBUG);

    MouseClickedTrigger(ActionModel actionModel) {
        super(actionModel);
    }

    @Override
    public boolean trigger(Event event) {
        return event instanceof InputEvent && ((InputEvent) event).getType().equals(InputEvent.Type.touchDown);
    }
}
