/*
 * Names the two run states, play and pause, that the engine tracks.
 */
package com.cyletix.engine;

public enum GameState {
    PLAY, PAUSE
}
