/*
 * Scene2d event with no data of its own; its type alone signals.
 */
package com.cyletix.engine.events;

import com.badlogic.gdx.scenes.scene2d.Event;

public class ConditionEndedEvent extends Event {
}
