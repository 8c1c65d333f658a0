/*
 * Display passes: CyletixActor.draw paints an actor only when its mode equals the engine's current
 * one.
 */
package com.cyletix.engine.ui;

public enum ActorDisplayMode {
    DEFAULT, OVER_ACTOR, LIGHT, OVER_LIGHT, OVER_ALL, DIALOG
}
