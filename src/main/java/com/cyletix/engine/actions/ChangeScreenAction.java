/*
 * Switches the game to a prepared screen and disposes the one it replaces, in one step.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Logger;

public class ChangeScreenAction extends Action {

    private static final Logger logger = new Logger(ChangeScreenAction.class.getSimpleName(), Logger.DEBUG);

    private Game game;
    private Screen nextScreen;

    @Override
    public boolean act(float delta) {
        logger.debug("Start act");
        Screen previousScreen = game.getScreen();
        // The new screen is set before the old one is disposed, so Game.setScreen hides the old
        // screen first; a screen must already be set, as the previous one is disposed.
        game.setScreen(nextScreen);
        previousScreen.dispose();
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        this.game = null;
        this.nextScreen = null;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    void setNextScreen(Screen nextScreen) {
        this.nextScreen = nextScreen;
    }
}
