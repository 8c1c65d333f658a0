/*
 * Process-wide registry that groups actors under trigger names and sends events to every actor of
 * a name. Registration and firing share one map, which clearTriggeredActor swaps for an empty one.
 */
package com.cyletix.engine.events.trigger;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectMap;

public class TriggerManager {

    private static final Logger LOGGER = new Logger(TriggerManager.class.getSimpleName(), Logger.DEBUG);

    /**
     * Created lazily on the first getInstance call and then shared by every caller.
     */
    private static TriggerManager instance;

    private TriggerManager() {
    }

    /**
     * Maps each trigger name to its actors in registration order.
     */
    private ObjectMap<String, Array<Actor>> triggerTypeActor = new ObjectMap<>();

    /**
     * Creates the list for a new name on first use; an actor equal to one already listed under
     * that name is not added again.
     */
    public void addTriggeredActor(String triggerName, Actor actor) {
        if (!triggerTypeActor.containsKey(triggerName)) {
            triggerTypeActor.put(triggerName, new Array<Actor>());
        }
        if (!triggerTypeActor.get(triggerName).contains(actor, false)) {
            triggerTypeActor.get(triggerName).add(actor);
        }
    }

    /**
     * Each actor receives the same event object, in registration order; a name with no
     * registrations does nothing.
     */
    public void fire(String triggerName, Event event) {
        if (triggerTypeActor.containsKey(triggerName)) {
            for (Actor actor : triggerTypeActor.get(triggerName)) {
                actor.fire(event);
            }
        }
    }

    /**
     * Drops every registration at once; later fire calls reach no actor until actors are added
     * again.
     */
    public void clearTriggeredActor() {
        triggerTypeActor = new ObjectMap<>();
    }

    public static TriggerManager getInstance() {
        if (instance == null) {
            instance = new TriggerManager();
        }
        return instance;
    }
}
