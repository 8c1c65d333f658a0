package com.cyletix.engine.events;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * Holds the variable id and its new value, both as strings. GameVarChangedTrigger compares them
 * ignoring case.
 */
public class GameVarChangedEvent extends Event {

    private String gameVarId;

    private String gameVavValue;

    public String getGameVarId() {
        return gameVarId;
    }

    public String getGameVavValue() {
        return gameVavValue;
    }

    public GameVarChangedEvent(String gameVarId, String gameVavValue) {
        this.gameVarId = gameVarId;
        this.gameVavValue = gameVavValue;
    }
}
