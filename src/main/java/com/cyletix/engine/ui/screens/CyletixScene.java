/*
 * Loads a scene from its JSON file, builds two scene2d stages from it, runs them each frame and
 * composites them with a light pass. The constructor only parses the file and sets up the camera.
 * The first show() loads the scene's assets and builds the actors, the renderer actors, the
 * triggers, the collision map and the scene variables, then routes input. resize() must follow
 * show() and precede render(), because it needs the stages and creates the frame buffers that
 * draw() uses. Scene variables live in static fields, so the scene shown last decides what every
 * instance reads.
 */
package com.cyletix.engine.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.cyletix.engine.GameState;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.events.trigger.Trigger;
import com.cyletix.engine.events.trigger.TriggerManager;
import com.cyletix.engine.model.ActorModel;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.RectangleModel;
import com.cyletix.engine.model.SceneBackgroundModel;
import com.cyletix.engine.model.SceneModel;
import com.cyletix.engine.model.VariableModel;
import com.cyletix.engine.model.actions.ActionSupplier;
import com.cyletix.engine.model.trigger.TriggerModel;
import com.cyletix.engine.ui.ActorDisplayMode;
import com.cyletix.engine.ui.CyletixActor;
import com.cyletix.engine.ui.CyletixCollisionMap;
import com.cyletix.engine.ui.CyletixDialogActor;
import com.cyletix.engine.ui.CyletixTextActor;
import com.cyletix.engine.ui.SceneBackground;
import com.cyletix.engine.ui.debug.DebugActor;

import java.util.ArrayList;
import java.util.List;

public class CyletixScene implements Screen {
    private static final Logger LOGGER = new Logger(CyletixScene.class.getSimpleName(), Logger.DEBUG);
    /**
     * These names, and the light actor's id, are the keys under which the renderer actors are
     * stored in screenActors.
     */
    public static final String DEBUG_ACTOR_NAME = DebugActor.class.getSimpleName();
    public static final String DIALOG_RENDERER_NAME = CyletixDialogActor.class.getSimpleName();
    public static final String LIGHT_RENDERER_NAME = "Light";
    public static final String PLAYER_ACTOR_NAME = "player";
    public static final String TEXT_RENDERER_NAME = CyletixTextActor.class.getSimpleName();
    public static final String CHOICE_RENDERER_NAME = "ChoiceActor";

    /**
     * Parsed once in the constructor. show() walks it for asset names and then deserializes it
     * into sceneModel.
     */
    private final JsonValue sceneJsonData;
    /**
     * Static, so shared by all scenes. Each initVariables call replaces it and sceneVarsIdToIndex,
     * which maps a variable id to its position here.
     */
    private static Array<String> sceneVars;
    private static ObjectIntMap<String> sceneVarsIdToIndex;

    private final String name;
    private final OrthographicCamera camera;
    /**
     * Spans the virtual screen from (0,0), and nothing moves it. It is used to copy whole frame
     * buffers onto the screen whatever the camera's position.
     */
    private final Matrix4 screenProjection;
    private Stage stage;
    private SpriteBatch bufferBatch = new SpriteBatch();
    private Stage textStage;
    /**
     * Holds scene actors by id, backgrounds by name and renderer actors under the constant names.
     * Triggers and actions look actors up here.
     */
    private ObjectMap<String, Actor> screenActors;
    /**
     * Both buffers are sized to the window in pixels, and resize() recreates them.
     */
    private FrameBuffer lightBuffer;
    private FrameBuffer screenBuffer;
    private SceneModel sceneModel;
    private CyletixCollisionMap collisionMap;

    /**
     * setToOrtho(false, w, h) puts the origin at the bottom left with y pointing up. A missing or
     * malformed scene file fails here, before show().
     */
    public CyletixScene(final String sceneFileName) {
        LOGGER.debug("Creating new scene : " + sceneFileName);
        this.name = sceneFileName;
        this.camera = new OrthographicCamera(CyletixEngine.getInstance().getVirtualWidth(),
                        CyletixEngine.getInstance().getVirtualHeight());
        this.camera.setToOrtho(false, CyletixEngine.getInstance().getVirtualWidth(),
                        CyletixEngine.getInstance().getVirtualHeight());
        this.screenProjection = new Matrix4().setToOrtho2D(0, 0, CyletixEngine.getInstance().getVirtualWidth(),
                        CyletixEngine.getInstance().getVirtualHeight());
        this.sceneJsonData =
                        new JsonReader().parse(CyletixAssetManager.AssetType.SCENE.getFileHandle(this.name));
    }

    /**
     * Recurses through objects and arrays. Each leaf value goes to needLoading with its key and
     * string. The name returned by load is recorded in sceneFile, so the asset counts as in use by
     * this scene.
     */
    private void loadAsset(final JsonValue jsonData, final Array<String> sceneFile) {
        if (!jsonData.isValue()) {
            for (final JsonValue aJsonData : jsonData) {
                this.loadAsset(aJsonData, sceneFile);
            }
        } else if (CyletixAssetManager.needLoading(jsonData.name, jsonData.asString())) {
            sceneFile.add(CyletixAssetManager.getInstance().load(jsonData.name, jsonData.asString()));
        }
    }

    /**
     * Unloads each loaded asset that this scene did not ask for and that needEndSceneDispose
     * flags. Assets shared with the previous scene stay loaded. contains(…, false) compares with
     * equals.
     */
    private void unloadAsset(final Array<String> sceneFile) {
        for (final String loadedAsset : CyletixAssetManager.getInstance().getAssetManager().getAssetNames()) {
            if (!sceneFile.contains(loadedAsset, false)
                            && CyletixAssetManager.needEndSceneDispose(loadedAsset)) {
                LOGGER.debug("Unload AssetName : " + loadedAsset);
                CyletixAssetManager.getInstance().unload(loadedAsset);
            }
        }
    }

    @Override
    public void show() {
        // Builds the scene only once. A later show() keeps the existing stages and does not set
        // the input processor again.
        if (sceneModel == null) {
            LOGGER.debug("Start show scene" + this.name);
            final Array<String> sceneFile = new Array<>();
            this.loadAsset(this.sceneJsonData, sceneFile);
            // The game's cursor, named in its configuration, is kept loaded in every scene.
            if (CyletixEngine.getInstance().getCursor() != null) {
                sceneFile.add(CyletixAssetManager.getInstance().load("cursor", CyletixEngine.getInstance().getCursor()));
            }
            // Unloading runs after this scene's assets are queued, so the assets it reuses are
            // already in sceneFile and are kept.
            this.unloadAsset(sceneFile);
            final Json json = new Json();
            this.sceneModel = json.readValue(SceneModel.class, this.sceneJsonData);
            // Blocks the calling thread until the queue is empty, logging progress on each update.
            // finishLoading then makes sure everything is loaded before actors are built from the
            // model.
            while (!CyletixAssetManager.getInstance().getAssetManager().update()) {
                LOGGER.debug("Scene : " + this.name + " loading progress "
                                + (int) (CyletixAssetManager.getInstance().getAssetManager().getProgress() * 100)
                                + "%");
            }
            CyletixAssetManager.getInstance().getAssetManager().finishLoading();
            LOGGER.debug("Scene loading 100%");
            this.initScene();
            this.initVariables(sceneModel.variables);
            // The first processor that handles an event stops it. So the text stage gets input
            // first, then the debug actor, then the game stage.
            final InputMultiplexer inputMulti = new InputMultiplexer(this.textStage);
            inputMulti.addProcessor((InputProcessor) this.screenActors.get(DEBUG_ACTOR_NAME));
            inputMulti.addProcessor(this.stage);
            Gdx.input.setInputProcessor(inputMulti);
        }
    }

    private void initScene() {
        final Json json = new Json();
        // Created before initStage, because initActors puts the text and choice renderers on it.
        this.textStage = new Stage(new ScreenViewport());
        this.stage = this.initStage(json);
        this.collisionMap = this.initMap();
    }

    /**
     * Each scene variable whose id is not a game-level variable gets the next free index. For
     * variables a, g, b where g exists at game level, a maps to 0, g is logged and skipped, and b
     * maps to 1. A repeated id is remapped to its later entry.
     */
    private void initVariables(final List<VariableModel> variables) {
        sceneVarsIdToIndex = new ObjectIntMap<>();
        sceneVars = new Array<>();
        for (final VariableModel variable : variables) {
            if (!CyletixEngine.varExistAtGameLevel(variable.id)) {
                sceneVarsIdToIndex.put(variable.id, sceneVars.size);
                sceneVars.add(variable.initialValue);
            } else {
                LOGGER.error("A variable with id '" + variable.id + "' already exist at game level.");
            }
        }
    }

    /**
     * The FitViewport keeps the virtual size on screen and letterboxes the rest.
     */
    private Stage initStage(final Json json) {
        final Stage result =
                        new Stage(new FitViewport(CyletixEngine.getInstance().getVirtualWidth(),
                                        CyletixEngine.getInstance().getVirtualHeight(), this.camera));
        final List<SceneBackground> backgrounds = this.initBackgrounds(this.sceneModel.backgrounds);
        this.screenActors = this.initActors(result, json, backgrounds);
        if (backgrounds != null) {
            // Walks the backgrounds from last to first and pushes each to z 0. For [B0, B1], B1
            // goes to the bottom and then B0 goes under it. The list order is kept, below every
            // actor.
            for (int i = backgrounds.size(); i > 0; i--) {
                final SceneBackground sceneBackground = backgrounds.get(i - 1);
                result.addActor(sceneBackground);
                sceneBackground.setZIndex(0);
            }
        }
        return result;
    }

    private List<SceneBackground> initBackgrounds(final List<SceneBackgroundModel> backgrounds) {
        final List<SceneBackground> result = new ArrayList<>();
        if (backgrounds != null) {
            for (final SceneBackgroundModel sceneBackgroundModel : backgrounds) {
                result.add(new SceneBackground(sceneBackgroundModel));
            }
        }
        return result;
    }

    /**
     * When an id repeats, the first actor is kept. setZIndex runs as each actor is added and is
     * bounded by the current child count, so z only orders an actor against those added before it.
     * Actors with z 5 then z 0 end up second and first.
     */
    private ObjectMap<String, Actor> initActors(final Stage stage, final Json json,
                    final List<SceneBackground> backgrounds) {
        final ObjectMap<String, Actor> result = new ObjectMap<>();
        for (final ActorModel actorModel : this.sceneModel.actors) {
            if (result.containsKey(actorModel.id)) {
                LOGGER.error("The actor id " + actorModel.id + " is duplicated.");
                continue;
            }
            final Actor actor = new CyletixActor(actorModel);
            result.put(actorModel.id, actor);
            stage.addActor(actor);
            actor.setZIndex(actorModel.z);
        }
        for (final SceneBackground sceneBackground : backgrounds) {
            // A background whose name equals an actor id replaces that actor's map entry. The
            // actor stays on the stage.
            result.put(sceneBackground.getName(), sceneBackground);
        }

        final DebugActor debugActor = new DebugActor(stage);
        stage.addActor(debugActor);
        result.put(DEBUG_ACTOR_NAME, debugActor);
        // A synthetic actor with no image, opaque white by default. draw() tints the final
        // composite with its color, so changing that color through actions darkens or recolors the
        // whole scene except the text stage.
        final ActorModel lightActorModel = new ActorModel();
        lightActorModel.id = LIGHT_RENDERER_NAME;
        lightActorModel.image = "";
        final Actor lightRenderer = new CyletixActor(lightActorModel);
        lightRenderer.setColor(1, 1, 1, 1);
        result.put(lightActorModel.id, lightRenderer);
        stage.addActor(lightRenderer);
        // It sits on the text stage but is given the game stage.
        final CyletixTextActor textActor = new CyletixTextActor(stage);
        this.textStage.addActor(textActor);
        result.put(TEXT_RENDERER_NAME, textActor);
        // The choice renderer is a separate CyletixTextActor, so it lives on the text stage
        // alongside the text renderer.
        final CyletixTextActor choiceActor = new CyletixTextActor(stage);
        this.textStage.addActor(choiceActor);
        result.put(CHOICE_RENDERER_NAME, choiceActor);
        final CyletixDialogActor dialogActor = new CyletixDialogActor(stage);
        stage.addActor(dialogActor);
        result.put(DIALOG_RENDERER_NAME, dialogActor);
        // Empties the trigger registry of the previous scene before this scene's triggers are
        // registered.
        TriggerManager.getInstance().clearTriggeredActor();
        // A second pass, made once every renderer is in the map, so auto-trigger actions can
        // reference any of them. Auto triggers become actions that start on the next act. Every
        // other trigger is attached to the actor and registered under its type. For a repeated id,
        // the triggers go to the first actor kept.
        for (final ActorModel actorModel : sceneModel.actors) {
            if (actorModel.triggers != null) {
                for (final TriggerModel triggerModel : actorModel.triggers) {
                    if (Trigger.autoTriggerType.equals(triggerModel.type)) {
                        result.get(actorModel.id).addAction(ActionSupplier.supplyAction(json,
                                        triggerModel.actions.actions, result, actorModel));
                    } else {
                        ((CyletixActor) result.get(actorModel.id)).addTrigger(Trigger.build(triggerModel));
                        TriggerManager.getInstance().addTriggeredActor(triggerModel.type,
                                        result.get(actorModel.id));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Each solid rectangle in the map data is added to the collision map. With no map, no data or
     * no solids, the collision map has no solids.
     */
    private CyletixCollisionMap initMap() {
        LOGGER.debug("Init Pixmap");
        final CyletixCollisionMap result = new CyletixCollisionMap();
        final Pixmap pixmap = new Pixmap(CyletixEngine.getInstance().getVirtualWidth(),
                        CyletixEngine.getInstance().getVirtualHeight(), Pixmap.Format.RGBA8888);
        pixmap.setColor(CyletixCollisionMap.WALK_COLOR);
        pixmap.fill();
        if (this.sceneModel.map != null && this.sceneModel.map.data != null
                        && this.sceneModel.map.data.solids != null) {
            pixmap.setColor(CyletixCollisionMap.BLOCK_COLOR);
            for (final RectangleModel rectangleModel : this.sceneModel.map.data.solids) {
                result.addSolid(rectangleModel.x, rectangleModel.y, rectangleModel.width,
                                rectangleModel.height);
            }
        }
        pixmap.dispose();
        return result;
    }

    @Override
    public void render(final float delta) {
        // Outside PLAY, nothing acts or draws, so actions and their timers pause.
        if (CyletixEngine.getInstance().getCurrentState() == GameState.PLAY) {
            this.updateView();
            this.act(delta);
            this.draw();
        }
    }

    private void updateView() {
        this.stage.getViewport().apply();
        this.textStage.getViewport().apply();
        this.camera.update();
        // The stage is seen through the camera. The buffer batch copies the full-screen buffers
        // with a projection of the virtual screen that the camera does not move.
        this.stage.getBatch().setProjectionMatrix(this.camera.combined);
        this.bufferBatch.setProjectionMatrix(this.screenProjection);
    }

    private void act(final float delta) {
        // Each stage acts its own actors, the renderers among them, once a frame.
        this.stage.act(delta);
        this.textStage.act(delta);
    }

    /**
     * Draws the stage layers into screenBuffer: DEFAULT and OVER_ACTOR, then the light pass, then
     * OVER_LIGHT, OVER_ALL and DIALOG, which the light does not affect. The window is then cleared
     * and the buffer copied to it. The text stage draws last, at window resolution, outside the
     * buffer.
     */
    private void draw() {
        /** draw on screenBuffer. */
        this.screenBuffer.begin();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT
                        | (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV
                                        : 0));
        this.drawLayer(ActorDisplayMode.DEFAULT);
        this.drawLayer(ActorDisplayMode.OVER_ACTOR);
        this.screenBuffer.end();

        /** Draw light blend. */
        this.drawLightLayer();

        /** Draw the layers above the light. */
        this.screenBuffer.begin();
        this.drawLayer(ActorDisplayMode.OVER_LIGHT);
        this.drawLayer(ActorDisplayMode.OVER_ALL);
        drawLayer(ActorDisplayMode.DIALOG);
        this.screenBuffer.end();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT
                        | (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV
                                        : 0));
        // The batch color is saved because the copy is tinted by the light actor's color.
        final Color saveColor = this.stage.getBatch().getColor().cpy();
        this.stage.getBatch().setProjectionMatrix(this.screenProjection);
        this.stage.getBatch().begin();
        this.stage.getBatch().setColor(this.screenActors.get(LIGHT_RENDERER_NAME).getColor());
        // Drawing at y = height with a negative height flips the image vertically. This is the
        // usual way to draw a FrameBuffer's color texture upright with a SpriteBatch.
        this.stage.getBatch().draw(this.screenBuffer.getColorBufferTexture(), 0, // x
                        CyletixEngine.getInstance().getVirtualHeight(), // y
                        CyletixEngine.getInstance().getVirtualWidth(), // width
                        -CyletixEngine.getInstance().getVirtualHeight()); // height
        this.stage.getBatch().end();
        this.stage.getBatch().setColor(saveColor);
        this.textStage.draw();

    }

    /**
     * The blend function and color of the batch are saved so they can be restored once the light
     * is blended in.
     */
    private void drawLightLayer() {
        final int srcFunc = this.bufferBatch.getBlendSrcFunc();
        final int dstFunc = this.bufferBatch.getBlendDstFunc();
        final Color saveColor = this.bufferBatch.getColor().cpy();
        this.bufferBatch.begin();
        this.bufferBatch.draw(this.screenBuffer.getColorBufferTexture(), 0, // x
                        CyletixEngine.getInstance().getVirtualHeight(), // y
                        CyletixEngine.getInstance().getVirtualWidth(), // width
                        -CyletixEngine.getInstance().getVirtualHeight()); // height
        this.bufferBatch.end();
        this.lightBuffer.begin();
        // Cleared to transparent, so places with no light add nothing in the blend below.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        this.drawLayer(ActorDisplayMode.LIGHT);
        this.lightBuffer.end();
        this.screenBuffer.begin();
        this.bufferBatch.setColor(1, 1, 1, 0.75f);
        // The blend gives dst·src + dst·(1 − srcA), with src alpha scaled by 0.75. An empty light
        // pixel leaves the scene unchanged. An opaque white light gives 1.25·dst, which brightens.
        // An opaque black one gives 0.25·dst, which darkens.
        this.bufferBatch.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_ONE_MINUS_SRC_ALPHA);
        this.bufferBatch.begin();
        this.bufferBatch.draw(this.lightBuffer.getColorBufferTexture(), 0, // x
                        CyletixEngine.getInstance().getVirtualHeight(), // y
                        CyletixEngine.getInstance().getVirtualWidth(), // width
                        -CyletixEngine.getInstance().getVirtualHeight()); // height
        this.bufferBatch.end();
        this.screenBuffer.end();
        this.bufferBatch.setBlendFunction(srcFunc, dstFunc);
        this.bufferBatch.setColor(saveColor);
    }

    /**
     * Sets the engine's display mode and draws the whole stage. The stage is drawn six times a
     * frame, and the mode set here decides what each pass renders.
     */
    private void drawLayer(final ActorDisplayMode displayMode) {
        CyletixEngine.getInstance().setDisplayMode(displayMode);
        this.stage.draw();
    }

    @Override
    public void resize(final int width, final int height) {
        this.stage.getViewport().update(width, height);
        // true centers the text stage's camera, so its coordinates follow window pixels from the
        // bottom left.
        this.textStage.getViewport().update(width, height, true);
        if (this.lightBuffer != null) {
            this.lightBuffer.dispose();
        }
        if (this.screenBuffer != null) {
            this.screenBuffer.dispose();
        }
        // The old buffers are released before new ones are made at the window's current size, so a
        // resize does not leak GPU memory.
        this.lightBuffer =
                        new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(),
                                        Gdx.graphics.getHeight(), false);
        this.screenBuffer =
                        new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(),
                                        Gdx.graphics.getHeight(), false);
    }

    @Override
    public void pause() {
        /** Nothing to do. */
    }

    @Override
    public void resume() {
        /** Nothing to do. */
    }

    @Override
    public void hide() {
        /** Nothing to do. */
    }

    @Override
    public void dispose() {
        // Stops pending actions on the mapped actors. Actors added later through addActor are not
        // in the map and are not cleared here.
        for (final Actor actor : this.screenActors.values()) {
            actor.clearActions();
        }
        this.lightBuffer.dispose();
        this.screenBuffer.dispose();
        // The batch and the stages are released after this frame, as the render that changed
        // the screen goes on drawing with them.
        Gdx.app.postRunnable(() -> {
            this.bufferBatch.dispose();
            this.stage.dispose();
            this.textStage.dispose();
        });
    }

    public ObjectMap<String, Actor> getScreenActors() {
        return this.screenActors;
    }

    public CyletixCollisionMap getCollisionMap() {
        return this.collisionMap;
    }

    public OrthographicCamera getCamera() {
        return this.camera;
    }

    /**
     * An unknown id throws instead of creating a variable. This includes ids rejected because they
     * exist at game level. -1 stands in for a missing index.
     */
    public synchronized void setSceneVar(final String variableId, final String value) {
        final int index = sceneVarsIdToIndex.get(variableId, -1);
        if (index != -1) {
            sceneVars.set(index, value);
            LOGGER.debug("Game variable " + variableId + " set to value " + value);
        } else {
            throw new GdxRuntimeException(
                            "setSceneVar : Unknown scene variable : '" + variableId + "'");
        }
    }

    public String getSceneVar(final String variableId) {
        final int index = sceneVarsIdToIndex.get(variableId, -1);
        if (index != -1) {
            return sceneVars.get(index);
        } else {
            throw new GdxRuntimeException("getSceneVar : Unknown variable : '" + variableId + "'");
        }
    }

    /**
     * Goes on top of the stage but not into screenActors, so map lookups never find it.
     */
    public void addActor(final Actor actor) {
        this.stage.addActor(actor);
    }

    /**
     * Children are searched in drawing order. It returns right after the first match, so at most
     * one actor is removed and the loop never continues over the children it just changed. If
     * nothing matches, nothing happens.
     */
    public void removePreviousActor(final String name) {
        for (final Actor actor : this.stage.getActors()) {
            if (name.equals(actor.getName())) {
                actor.remove();
                return;
            }

        }
    }
}
