/*
 * Runs the game as a libGDX Game held in one static instance: buildGame creates it, and
 * getInstance throws until then. On create it parses configuration.json, copies the engine
 * settings and the initial game variables, sets the log level and shows the start scene. Game
 * variables live in static storage shared by the static setVar and getVar, which fall back to the
 * current scene's variables for any id not declared in the configuration. A static input lock flag
 * and a saved screen capture are also kept here.
 */
package com.cyletix.engine;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ScreenUtils;
import com.cyletix.engine.model.EngineConfigurationModel;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.VariableModel;
import com.cyletix.engine.ui.ActorDisplayMode;
import com.cyletix.engine.ui.screens.CyletixScene;
import com.cyletix.game.Cyletix;

import java.util.List;

public class CyletixEngine extends Game {

    private static final Logger LOGGER = new Logger(CyletixEngine.class.getSimpleName(), Logger.DEBUG);

    /**
     * Set by buildGame; a second call replaces it.
     */
    private static CyletixEngine instance;

    /**
     * Static, so one lock applies to the whole process whichever instance is current.
     */
    private static boolean inputLocked = false;

    private String gameName;
    private JsonValue gameConfData;

    private GameState currentState = GameState.PLAY;
    private TextureRegionDrawable screenCapture;

    private String cursor;
    private String startScene;

    /**
     * Duration of one frame at the game's frame rate.
     */
    private float OneFrameDurationInSeconds;

    private boolean mouseEnabled;

    private List<String> fonts;

    private static int GAME_VARS_INITIAL_CAPACITY = 16;
    /**
     * Values of game-level variables in declaration order; gameVarsIdToIndex maps each variable id
     * to its slot here. Both are static and recreated by every constructor call, so building a new
     * engine drops earlier values.
     */
    private static Array<String> gameVars;
    private static ObjectIntMap<String> gameVarsIdToIndex;

    /**
     * Default only; initFromGameConfig overwrites it from the configuration before create sets the
     * log level.
     */
    private boolean debug = true;
    public static final Color DEBUG_ACTOR_COLOR = Color.RED;

    private int virtualWidth;
    private int virtualHeight;
    private float virtualBorderHeight;
    public static final float HEAD_SIZE = 200f;
    private float headMargin;

    private ActorDisplayMode displayMode;

    private float volume;

    public static final String DEFAULT_FONT_FILE_NAME = "default.ttf";

    public CyletixEngine(String gameName) {
        this.gameName = gameName;
        gameVars = new Array<>(true, GAME_VARS_INITIAL_CAPACITY);
        gameVarsIdToIndex = new ObjectIntMap<>(GAME_VARS_INITIAL_CAPACITY);
    }

    public static CyletixEngine buildGame(String name) {
        instance = new CyletixEngine(name);
        return instance;
    }

    public static CyletixEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("The game must be initialized");
        }
        return instance;
    }

    public static void lockInput() {
        CyletixEngine.inputLocked = true;

    }

    public static void unlockInput() {
        CyletixEngine.inputLocked = false;

    }

    public static boolean isInputLocked() {
        return inputLocked;
    }

    public String getGameName() {
        return gameName;
    }

    @Override
    public void create() {
        // The configuration must exist under the GAME asset type; the parsed tree is kept and then
        // mapped onto EngineConfigurationModel.
        gameConfData = new JsonReader()
                .parse(CyletixAssetManager.AssetType.GAME.getFileHandle("configuration.json"));
        // Runs before setScreen, so fonts are queued for default loading and game variables exist
        // when the first scene is built.
        initFromGameConfig();

        if (debug) {
            Gdx.app.setLogLevel(Application.LOG_DEBUG);
        } else {
            Gdx.app.setLogLevel(Application.LOG_ERROR);
        }
        setScreen(new CyletixScene(startScene));
        if (cursor != null) {
            // Loaded by the scene with its assets; hotspot 0,0 as a choice puts it back.
            Gdx.graphics.setCursor(Gdx.graphics.newCursor(CyletixAssetManager.getInstance().getMouseImage(cursor), 0, 0));
        }
    }

    private void initFromGameConfig() {
        EngineConfigurationModel engineConfigurationModel = new Json().readValue(EngineConfigurationModel.class,
                gameConfData);
        CyletixAssetManager.defaultLoading(engineConfigurationModel.fonts);
        startScene = engineConfigurationModel.startScene;
        cursor = engineConfigurationModel.cursor;
        debug = engineConfigurationModel.debug;

        virtualWidth = engineConfigurationModel.virtualWidth;
        virtualHeight = engineConfigurationModel.virtualHeight;
        virtualBorderHeight = engineConfigurationModel.virtualBorderHeight;
        // Centres the head in the border band: a border of 300 gives (300 - 200) / 2 = 50; a
        // border under 200 gives a negative margin.
        headMargin = (virtualBorderHeight - HEAD_SIZE) / 2;

        // A frame lasts 1/60 s at the game's 60 frames a second.
        OneFrameDurationInSeconds = Cyletix.ONE_FRAME_DURATION_IN_SECONDS;
        volume = engineConfigurationModel.volume;
        mouseEnabled = engineConfigurationModel.mouseEnabled;
        // With the mouse disabled the cursor is caught, so it is hidden and confined to the
        // window.
        Gdx.input.setCursorCatched(!mouseEnabled);
        initVariables(engineConfigurationModel.variables);
    }

    private void initVariables(List<VariableModel> variables) {
        variables.forEach(variable -> {
            // The index is taken before the add, so it points at the slot the value goes into: ids
            // a then b map to 0 and 1. A repeated id is remapped to its newer slot, leaving the
            // older value unreachable.
            gameVarsIdToIndex.put(variable.id, gameVars.size);
            gameVars.add(variable.initialValue);
        });
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void dispose() {
        super.dispose();

    }

    public CyletixScene getScene() {
        // Assumes the current screen is a CyletixScene; any other screen makes the cast throw.
        return (CyletixScene) getScreen();
    }

    public static synchronized void setVar(String variableId, String value) {
        // -1 marks an id not declared at game level; such ids are written to the current scene's
        // variables instead, which needs the engine instance and a CyletixScene screen.
        int index = gameVarsIdToIndex.get(variableId, -1);
        if (index != -1) {
            gameVars.set(index, value);
        } else {
            getInstance().getScene().setSceneVar(variableId, value);
        }
        LOGGER.debug("Game variable " + variableId + " set to value " + value);
    }

    public static boolean varExistAtGameLevel(String variableId) {
        // Checks the game-level map only, ignoring scene variables.
        return gameVarsIdToIndex.get(variableId, -1) != -1;
    }

    public static String getVar(String variableId) {
        // Same lookup order as setVar: game level first, then the current scene.
        int index = gameVarsIdToIndex.get(variableId, -1);
        if (index != -1) {
            return gameVars.get(index);
        } else {
            return getInstance().getScene().getSceneVar(variableId);
        }
    }

    public float getOneFrameDurationInSeconds() {
        return OneFrameDurationInSeconds;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getVirtualWidth() {
        return virtualWidth;
    }

    public int getVirtualHeight() {
        return virtualHeight;
    }

    public float getVirtualBorderHeight() {
        return virtualBorderHeight;
    }

    public float getHeadMargin() {
        return headMargin;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isMouseEnabled() {
        return mouseEnabled;
    }

    public String getCursor() {
        return cursor;
    }

    public float getVolume() {
        return volume;
    }

    public ActorDisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(ActorDisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public GameState getCurrentState() {
        return currentState;
    }

    public void setCurrentState(GameState currentState) {
        this.currentState = currentState;
    }

    public void saveScreenCapture() {
        // Grabs the current framebuffer into a new texture; each call replaces the previous
        // capture.
        screenCapture = new TextureRegionDrawable(ScreenUtils.getFrameBufferTexture());
    }

    public TextureRegionDrawable getScreenCapture() {
        return screenCapture;
    }
}
