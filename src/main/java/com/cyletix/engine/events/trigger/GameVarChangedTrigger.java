package com.cyletix.engine.events.trigger;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.events.GameVarChangedEvent;
import com.cyletix.engine.model.trigger.TriggerModel;

public class GameVarChangedTrigger extends Trigger {

    private static final Logger LOGGER = new Logger(GameVarChangedTrigger.class.getSimpleName(), Logger.DEBUG);

    private String varName;
    private String varValue;

    /**
     * A field absent from the data stays null, and a null field matches any name or value.
     */
    GameVarChangedTrigger(TriggerModel triggerModel) {
        super(triggerModel.actions);
        if (triggerModel.data.has(TriggerModel.GameVarChangeFields.VarName.getField())) {
            varName = triggerModel.data.getString(TriggerModel.GameVarChangeFields.VarName.getField());
        }
        if (triggerModel.data.has(TriggerModel.GameVarChangeFields.VarValue.getField())) {
            varValue = triggerModel.data.getString(TriggerModel.GameVarChangeFields.VarValue.getField());
        }
    }

    @Override
    public boolean trigger(Event event) {
        // The type is tested first, so the casts below it only ever see a GameVarChangedEvent.
        boolean result = event instanceof GameVarChangedEvent && (varName == null || varName.equalsIgnoreCase(((GameVarChangedEvent) event).getGameVarId())) && checkVarValue(event);
        LOGGER.debug("Result : " + result);
        return result;
    }

    /**
     * Text is compared first, ignoring case. If that fails and varValue is all digits, the event
     * value is parsed as a float and truncated, so "3" matches "3.7". A non-numeric event value
     * does not match. "-1" fails the digit test and matches only as text.
     */
    private boolean checkVarValue(Event event) {
        try {
            return varValue == null || varValue.equalsIgnoreCase(((GameVarChangedEvent) event).getGameVarValue()) || varValue.matches("^[0-9]+$") && Integer.valueOf(varValue).equals(Float.valueOf(((GameVarChangedEvent) event).getGameVarValue()).intValue());
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
