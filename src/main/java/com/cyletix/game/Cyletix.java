/*
 * Holds the game's single instance and a shared store of named float game variables. getInstance
 * creates the instance lazily, and the constructor allocates the static variable store, so
 * getInstance must run before setGameVar or getGameVar. create picks the log level and cursor
 * capture from DEBUG, then opens the start scene. Variables live in a float array, with a
 * name-to-index map pointing into it.
 */
package com.cyletix.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.cyletix.engine.ui.screens.CyletixScene;

public class Cyletix extends Game {

	private final static Logger logger = new Logger(Cyletix.class.getSimpleName(), Logger.DEBUG);

	private static Cyletix instance = null;

	public static final String START_SCENE = "000.json";

	public static final int TARGET_FPS = 60;
	/**
	 * With TARGET_FPS at 60 this is about 0.0167 seconds.
	 */
	public static final float ONE_FRAME_DURATION_IN_SECONDS = 1f / TARGET_FPS;

	private static int GAME_VARS_INITIAL_CAPACITY = 16;
	private static FloatArray gameVars = null;
	private static ObjectIntMap<String> gameVarsIdToIndex = null;

	public boolean DEBUG = false;
	public static final Color DEBUG_ACTOR_COLOR = Color.RED;

	public static final int VIRTUAL_WIDTH = 3840;
	public static final int VIRTUAL_HEIGHT = 2160;
	public static final float BORDER_VIRTUAL_HEIGHT = 300;

	public static final float HEAD_SIZE = 200;
	public static final float HEAD_MARGIN = 50;

	public static final String DEFAULT_24_FONT_NAME = "default_24.fnt";
	public static final String DEFAULT_256_FONT_NAME = "default_256.fnt";
	public static final String SPEAKING_FONT_NAME = "speaking.fnt";

	public static Cyletix getInstance() {
		if (instance == null)
			instance = new Cyletix();
		return instance;
	}

	private Cyletix() {
		gameVars = new FloatArray(true, GAME_VARS_INITIAL_CAPACITY);
		gameVarsIdToIndex = new ObjectIntMap<String>(GAME_VARS_INITIAL_CAPACITY);
	}

	@Override
	public void create() {
		// DEBUG is only read here, so it must be set before the framework calls create to have any
		// effect.
		if (DEBUG) {
			Gdx.app.setLogLevel(Logger.DEBUG);
		} else {
			Gdx.app.setLogLevel(Logger.ERROR);
		}
		// The cursor is captured except in debug mode.
		Gdx.input.setCursorCatched(!DEBUG);
		setScreen(new CyletixScene(START_SCENE));
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void render() {
		super.render();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public CyletixScene getScene() {
		// Casts whatever screen is current, so it throws ClassCastException if another Screen type
		// was set.
		return (CyletixScene) getScreen();
	}

	public static synchronized void setGameVar(String variableId, float value) {
		// A new name gets the current array size as its index, so the first variable gets 0 and
		// the next 1. A known name is overwritten in place, and the -1 default is never reached
		// after containsKey.
		if (gameVarsIdToIndex.containsKey(variableId)) {
			gameVars.set(gameVarsIdToIndex.get(variableId, -1), value);
		} else {
			logger.debug("Game variable " + variableId + " index is " + gameVars.size);
			gameVarsIdToIndex.put(variableId, gameVars.size);
			gameVars.add(value);
		}
		logger.debug("Game variable " + variableId + " set to value " + value);
	}

	public static float getGameVar(String variableId) {
		if (gameVarsIdToIndex.containsKey(variableId)) {
			return gameVars.get(gameVarsIdToIndex.get(variableId, -1));
		} else {
			// Unknown names fail loudly instead of returning a default value.
			String message = "Game variable " + variableId + " unknown.";
			logger.error(message);
			throw new GdxRuntimeException(message);
		}
	}
}
