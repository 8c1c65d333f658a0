/*
 * Base of the event triggers: each subclass decides, in trigger, whether an incoming scene2d event
 * matches, and keeps the ActionModel to run when it does. The static build method reads a
 * TriggerModel's type string and creates the matching subclass. It hands most subclasses only the
 * model's actions, but GameVarChangedTrigger gets the whole model so it can read its variable name
 * and value.
 */
package com.cyletix.engine.events.trigger;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.model.actions.ActionModel;
import com.cyletix.engine.model.trigger.TriggerModel;

public abstract class Trigger {

    private static final Logger logger = new Logger(Trigger.class.getSimpleName(), Logger.DEBUG);

    /**
     * Actions the caller runs when trigger returns true; this class only stores and returns them.
     */
    private ActionModel actionModel;

    /**
     * The switch in build matches these strings exactly, so case matters; "auto" has no case there
     * and falls to the default branch.
     */
    public static final String autoTriggerType = "auto";
    private static final String contactTriggerType  = "contact" ;
    public static final String gameVarChangedTriggerType  = "gameVarChanged" ;
    private static final String mouseClickedTriggerType  = "mouseClicked" ;
    private static final String mouseEnterTriggerType  = "mouseEnter" ;
    private static final String mouseExitTriggerType  = "mouseExit" ;
    private static final String mouseMovedTriggerType  = "mouseMoved" ;

    Trigger (ActionModel actionModel) {
        this.actionModel = actionModel;
    }

    public abstract boolean trigger (Event event) ;

    /**
     * For example, a model with type "mouseEnter" yields a MouseEnterTrigger wrapping that model's
     * actions.
     */
    public static Trigger build(TriggerModel triggerModel) {
        switch (triggerModel.type) {
            case Trigger.contactTriggerType :
                return new CollideTrigger(triggerModel.actions);
            case Trigger.gameVarChangedTriggerType :
                return new GameVarChangedTrigger(triggerModel);
            case Trigger.mouseClickedTriggerType :
                return new MouseClickedTrigger(triggerModel.actions);
            case Trigger.mouseEnterTriggerType :
                return new MouseEnterTrigger(triggerModel.actions);
            case Trigger.mouseExitTriggerType :
                return new MouseExitTrigger(triggerModel.actions);
            case Trigger.mouseMovedTriggerType :
                return new MouseMovedTrigger(triggerModel.actions);
            default:
                // An unknown type is logged, not thrown, so callers must handle the null returned
                // below.
                logger.error("The trigger type " + triggerModel.type + " unknown");
        }
        return null;
    }

    public ActionModel getActionModel() {
        return actionModel;
    }
}
