/*
 * Sets a game or scene variable to the value a finder produces and fires a game-variable-changed
 * trigger when the value differs. act always returns true, so the action finishes on its first
 * frame. The model and finder come from setters and are cleared by reset.
 */
package com.cyletix.engine.actions.variable;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.events.GameVarChangedEvent;
import com.cyletix.engine.events.trigger.Trigger;
import com.cyletix.engine.events.trigger.TriggerManager;
import com.cyletix.engine.model.actions.SetGameVariableActionModel;

public class SetGameVariableAction extends Action {
    private static final Logger LOGGER
            = new Logger(SetGameVariableAction.class.getSimpleName(), Logger.DEBUG);

    private SetGameVariableActionModel model;
    private GameVariableFinder gameVariableFinder;

    @Override
    public boolean act(float delta) {
        LOGGER.debug("Start act");
        // Without a finder the action completes and changes nothing.
        if (gameVariableFinder != null) {
            String newValue = gameVariableFinder.find();
            // Compared with the engine's getVar for the id; an equal value skips both the write
            // and the trigger.
            if (! newValue.equals(CyletixEngine.getVar(model.id))) {
                switch (model.type) {
                    case GAME:
                        CyletixEngine.setVar(model.id, newValue);
                        break;
                    case SCENE:
                        CyletixEngine.getInstance().getScene()
                                .setSceneVar(model.id, newValue);
                        break;
                    case LOCAL:
                        // LOCAL has no store, so nothing changes and no event fires.
                        return true;
                }
                // Fires for both GAME and SCENE writes, carrying the id and the new value.
                TriggerManager.getInstance().fire(Trigger.gameVarChangedTriggerType, new GameVarChangedEvent(model.id, newValue));
            }
        }
        return true;
    }

    public void setGameVariableFinder(GameVariableFinder gameVariableFinder) {
        this.gameVariableFinder = gameVariableFinder;
    }

    public void setModel(SetGameVariableActionModel model) {
        this.model = model;
    }

    @Override
    public void reset() {
        super.reset();
        gameVariableFinder = null;
        model = null;
    }
}
