/*
 * Runs one of two action lists on its actor depending on a Test, then waits until that branch
 * finishes. On the first act it evaluates the test, builds the true or false branch's actions from
 * the ConditionModel, and queues them followed by a step that fires this condition's own
 * ConditionEndedEvent. When the chosen branch has no actions, only the firing step is queued. As
 * an EventAction it stays unfinished until handle accepts that exact event instance.
 */
package com.cyletix.engine.actions.Condition;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.EventAction;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.actions.CyletixActions;
import com.cyletix.engine.events.ConditionEndedEvent;
import com.cyletix.engine.model.ConditionModel;
import com.cyletix.engine.model.actions.ActionSupplier;
import com.cyletix.engine.ui.CyletixActor;

public class ConditionAction extends EventAction<ConditionEndedEvent> {
    private static final Logger LOGGER = new Logger(ConditionAction.class.getSimpleName(), Logger.DEBUG);

    private Test test;
    private ConditionModel model;
    // The end event this condition fires, so that the end of a condition nested in its branch,
    // on the same actor, does not end it too.
    private ConditionEndedEvent endedEvent;

    public ConditionAction() {
        super(ConditionEndedEvent.class);
    }

    @Override
    public boolean handle(ConditionEndedEvent event) {
        LOGGER.debug("End");
        // Identity comparison: only the instance created on this action's latest start counts, so
        // other ConditionEndedEvents reaching the actor are ignored.
        return event == endedEvent;
    }

    @Override
    public void reset() {
        super.reset();
        test = null;
    }

    @Override
    public boolean act(float delta) {
        // EventAction.act marks the action active, so this block runs once per start and the test
        // is evaluated only then.
        if (!isActive()) {
            LOGGER.debug("Start act ");
            Action action = null;
            // Both test and model must be set before the first act, and the actor must be a
            // CyletixActor.
            if (test.test()) {
                if (model.trueActions != null) {
                    action = ActionSupplier.supplyAction(new Json(), model.trueActions.actions, CyletixEngine.getInstance().getScene().getScreenActors(), ((CyletixActor) actor).getModel());
                }
            } else {
                if (model.falseActions != null) {
                    action = ActionSupplier.supplyAction(new Json(), model.falseActions.actions, CyletixEngine.getInstance().getScene().getScreenActors(), ((CyletixActor) actor).getModel());
                }
            }
            endedEvent = new ConditionEndedEvent();
            if (action != null) {
                // The firing step runs only after the branch's actions have all completed, so the
                // condition ends after its branch does.
                getActor().addAction(CyletixActions.sequence(action, new Action() {
                    @Override
                    public boolean act(float delta) {
                        getActor().fire(endedEvent);
                        return true;
                    }
                }));
            } else {
                getActor().addAction(new Action() {
                    @Override
                    public boolean act(float delta) {
                        getActor().fire(endedEvent);
                        return true;
                    }
                });
            }
        }
        // Returns false until handle has accepted endedEvent.
        return super.act(delta);
    }

    public void setTest(Test test) {
        this.test = test;
    }

    public void setModel(ConditionModel model) {
        this.model = model;
    }
}
