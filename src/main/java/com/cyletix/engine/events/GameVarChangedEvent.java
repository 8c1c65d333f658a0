/*
 * Scene2d event carrying a game variable's id and value as strings; GameVarChangedTrigger matches
 * the id ignoring case and the value as text or number.
 */
package com.cyletix.engine.events;

import com.badlogic.gdx.scenes.scene2d.Event;

public class GameVarChangedEvent extends Event {

    private String gameVarId;

    private String gameVarValue;

    public String getGameVarId() {
        return gameVarId;
    }

    public String getGameVarValue() {
        return gameVarValue;
    }

    public GameVarChangedEvent(String gameVarId, String gameVarValue) {
        this.gameVarId = gameVarId;
        this.gameVarValue = gameVarValue;
    }
}
