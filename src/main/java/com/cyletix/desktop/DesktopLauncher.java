package com.cyletix.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.cyletix.engine.CyletixEngine;

/**
 * Starts the engine on the game folder named by the first argument, in a 1280x720 window.
 */
public class DesktopLauncher {
    public static void main(final String[] args) {
        // The first argument is required; with none, this throws ArrayIndexOutOfBoundsException
        // before any window opens.
        final String gameName = args[0];
        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(gameName);
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(CyletixEngine.buildGame(gameName), config);
    }
}
