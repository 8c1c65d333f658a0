/*
 * Builds and runs one scene screen from a scene JSON file. The constructor parses the file, and
 * show() queues every asset named in it, unloads flagged assets that are no longer referenced, and
 * blocks until loading ends. It then builds the stage, actors, lights, black rectangles and
 * collision map from the parsed SceneModel. Each frame, render() acts and draws the stage, blends
 * an off-screen light buffer over it, fills the rectangles in black and draws the dialog, text and
 * debug actors last. All drawing uses a fixed 3840 by 2160 world, and resize() must create the
 * light frame buffer before render() runs with lighting on.
 */
package com.cyletix.engine.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.cyletix.engine.events.trigger.Trigger;
import com.cyletix.engine.model.ActorModel;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.RectangleModel;
import com.cyletix.engine.model.SceneModel;
import com.cyletix.engine.ui.debug.DebugActor;
import com.cyletix.game.Cyletix;

import java.util.Iterator;

public class CyletixScene implements Screen {

    public static final String PLAYER_ACTOR_NAME = "player";
    /**
     * These simple class names are keys in screenActors, so render() and show() can fetch the
     * overlay and debug actors by name.
     */
    public static final String DIALOG_RENDERER_NAME = CyletixDialogActor.class.getSimpleName();
    public static final String TEXT_RENDERER_NAME = CyletixTextActor.class.getSimpleName();
    public static final String DEBUG_ACTOR_NAME = DebugActor.class.getSimpleName();
    /**
     * Key of the invisible actor whose colour is used as the ambient clear colour of the light
     * buffer.
     */
    public static final String LIGHT_RENDERER_NAME = "Light";

    private static final Logger logger = new Logger(CyletixScene.class.getSimpleName(), Logger.DEBUG);
    private final String name;

    private final OrthographicCamera camera;

    private Stage stage;
    private SpriteBatch lightBatch;

    private Array<Rectangle> rectangles;
    private ShapeRenderer shapeRenderer = new ShapeRenderer();

    /**
     * Holds every scene actor by its model id, plus the debug, light, dialog and text actors under
     * the constants above.
     */
    private ObjectMap<String, Actor> screenActors;
    private boolean renderLight;
    /**
     * Subset of screenActors whose display mode is LIGHT, keyed by actor name; renderLight() draws
     * only these into the light buffer.
     */
    private ObjectMap<String, Actor> screenLights;
    private FrameBuffer lightBuffer;
    private TextureRegion lightBufferRegion;
    private JsonValue sceneJsonData;
    private SceneModel sceneModel;
    private CyletixCollisionMap collisionMap;

    public CyletixScene(final String sceneFileName) {
        logger.debug("Creating new scene : " + sceneFileName);
        name = sceneFileName;
        renderLight = true;

        lightBatch = new SpriteBatch();

        // Create camera
        camera = new OrthographicCamera(3840f, 2160f);
        // With y pointing up, the origin sits at the bottom-left and the camera is centred at
        // (1920, 1080), matching the FitViewport world size used in initStage.
        camera.setToOrtho(false, 3840f, 2160f);

        // Only the JSON is parsed here; assets load and the SceneModel is read later in show(), so
        // building a scene object stays cheap.
        sceneJsonData = new JsonReader().parse(CyletixAssetManager.AssetType.getFileHandle(CyletixAssetManager.AssetType.SCENE, name));
    }

    /**
     * Walks the JSON tree depth-first and sends every leaf value's key and string form to the
     * asset manager; for a leaf "image": "hero" it checks needLoading("image", "hero") and, if
     * true, queues it and records the returned asset name in sceneFile.
     */
    private void loadAsset(JsonValue jsonData, Array<String> sceneFile) {
        if (!jsonData.isValue()) {
            for (Iterator<JsonValue> iterator = jsonData.iterator(); iterator.hasNext(); ) {
                JsonValue aJsonData = iterator.next();
                loadAsset(aJsonData, sceneFile);
            }
        } else {
            if (CyletixAssetManager.needLoading(jsonData.name, jsonData.asString())) {
                    sceneFile.add(CyletixAssetManager.getInstance().load(jsonData.name, jsonData.asString()));
            }
        }
    }

    /**
     * Unloads each loaded asset that this scene does not list, but only if needEndSceneDispose
     * allows it; contains(..., false) compares names with equals() rather than identity.
     */
    private void unloadAsset(final Array<String> sceneFile) {
        final Array<Texture> out = new Array<Texture>();
        // dans la list toute les image de la scene
        CyletixAssetManager.getInstance().getAssetManager().getAll(Texture.class, out);

        for (final String loadedAsset : CyletixAssetManager.getInstance().getAssetManager().getAssetNames()) {
            if (!sceneFile.contains(loadedAsset, false)) {
                if (CyletixAssetManager.needEndSceneDispose(loadedAsset)) {
                    logger.debug("Unload AssetName : " + loadedAsset);
                    CyletixAssetManager.getInstance().unload(loadedAsset);
                }
            }
        }
    }

    @Override
    public void show() {
        logger.debug("Start show scene" + name);

        final Array<String> sceneFile = new Array<String>();

        // Assets are queued before the unload pass so that sceneFile already names everything this
        // scene needs and none of it is released.
        loadAsset(sceneJsonData, sceneFile);

        unloadAsset(sceneFile);

        sceneModel = new Json().readValue(SceneModel.class, sceneJsonData);

        // update() loads a step and returns true once the queue is empty, so this loop blocks the
        // render thread and logs progress as a percentage, e.g. 0.42 becomes 42%.
        while (!CyletixAssetManager.getInstance().getAssetManager().update()) {
            logger.debug("Scene : " + name + " loading progress " + (int) (CyletixAssetManager.getInstance().getAssetManager().getProgress() * 100) + "%");
        }

        CyletixAssetManager.getInstance().getAssetManager().finishLoading();

        logger.debug("Scene loading 100%");

        initScene();

        // The stage comes first in the multiplexer, so it gets each input event before the debug
        // actor; the cast throws ClassCastException if the debug actor is not an InputProcessor.
        InputMultiplexer inputMulti = new InputMultiplexer(stage);
        inputMulti.addProcessor((InputProcessor) screenActors.get(DEBUG_ACTOR_NAME));

        Gdx.input.setInputProcessor(inputMulti);
    }

    /**
     * Needs sceneModel and the loaded assets from show(); rectangles, stage and collision map are
     * rebuilt on each call.
     */
    private void initScene() {
        final Json json = new Json();
        rectangles = initRectangles();

        stage = initStage(json);

        collisionMap = initMap();
    }

    private Stage initStage(final Json json) {
        final Stage result = new Stage(new FitViewport(3840f, 2160f, camera));

        final Image background = initBackground();

        if (background != null) {
            result.addActor(background);
        }

        screenActors = initActors(result, json);

        // Must run after initActors has returned, since initLights reads screenActors, which is
        // still null on the first call otherwise.
        screenLights = initLights();

        return result;
    }

    private Array<Rectangle> initRectangles() {
        final Array<Rectangle> result = new Array<Rectangle>();

        if (sceneModel.rectangles != null) {
            for (RectangleModel rectangleModel : sceneModel.rectangles) {
                result.add(new Rectangle(rectangleModel.x, rectangleModel.y, rectangleModel.width, rectangleModel.height));
            }
        }

        return result;
    }

    private Image initBackground() {
        if (sceneModel.background != null && sceneModel.background.ref != null && !sceneModel.background.ref.isEmpty()) {
            final Texture texture = CyletixAssetManager.getBackground(sceneModel.background.ref);

            // The background keeps its aspect by filling the width and aligning left, then is
            // sized to the full 3840 by 2160 world.
            final Image result = new Image(new TextureRegionDrawable(new TextureRegion(texture)), Scaling.fillX, Align.left);

            result.setSize(3840f, 2160f);

            result.setDebug(Cyletix.getInstance().DEBUG);

            return result;
        }

        return null;
    }

    /**
     * When two actor models share an id, the first keeps the slot and later ones are only logged.
     * Actions are built in a second pass, after every actor, including the built-in light, dialog,
     * text and debug ones, is in the map, so an action can reference any of them by id.
     */
    private ObjectMap<String, Actor> initActors(final Stage stage, final Json json) {
        final ObjectMap<String, Actor> result = new ObjectMap<String, Actor>();

        for (final ActorModel actorModel : sceneModel.actors) {
           if (result.containsKey(actorModel.id)) {
                logger.error("The actor id " + actorModel.id + " is duplicated.");
            } else {
                final Actor actor = new CyletixActor(actorModel);

                result.put(actorModel.id, actor);
                stage.addActor(actor);

                // Z-index is set after addActor because it only takes effect once the actor has a
                // parent.
                actor.setZIndex(actorModel.z);
            }
        }

        final DebugActor debugActor = new DebugActor(stage);

        result.put(DEBUG_ACTOR_NAME, debugActor);

        final ActorModel lightActorModel = new ActorModel();
        lightActorModel.id = LIGHT_RENDERER_NAME;
        lightActorModel.image = "";

        final Actor lightRenderer = new CyletixActor(lightActorModel);
        // Starts fully transparent black, so the light buffer is cleared to transparent until an
        // action changes this actor's colour.
        lightRenderer.setColor(0,0,0,0);
        result.put(lightActorModel.id, lightRenderer);
        stage.addActor(lightRenderer);

        final CyletixDialogActor dialogActor = initDialogRenderer(stage);
        result.put(DIALOG_RENDERER_NAME, dialogActor);

        final CyletixTextActor textActor = initTextRenderer(stage);
        result.put(TEXT_RENDERER_NAME, textActor);

        for (final ActorModel actorModel : sceneModel.actors) {
            if (actorModel.actions != null) {
                // Without a trigger the built action starts at once; with one, the trigger and the
                // raw action list are stored on the actor for later.
                if (actorModel.trigger == null) {
                    result.get(actorModel.id).addAction(actorModel.actions.buildAction(json, result));
                } else {
                    ((CyletixActor) result.get(actorModel.id)).setTrigger(Trigger.build(json, actorModel.trigger));
                    ((CyletixActor) result.get(actorModel.id)).setTriggeredAction(actorModel.actions.actions);
                }
            }
        }

        return result;
    }

    private ObjectMap<String, Actor> initLights() {
        final ObjectMap<String, Actor> result = new ObjectMap<String, Actor>();

        if (screenActors != null) {
            for (final Actor actor : screenActors.values()) {
                if (actor instanceof CyletixActor) {
                    if (((CyletixActor) actor).getDisplayMode() == ActorDisplayMode.LIGHT) {
                        if (result.containsKey(actor.getName())) {
                            logger.error("The light id " + actor.getName() + " is duplicated.");
                        } else {
                            result.put(actor.getName(), actor);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Marks each solid rectangle of the map model as blocked in the collision map; a scene without
     * map data gets an empty map.
     */
    private CyletixCollisionMap initMap() {
        logger.debug("Init Pixmap");

        final CyletixCollisionMap result = new CyletixCollisionMap();

        final Pixmap pixmap = new Pixmap(3840, 2160, Pixmap.Format.RGBA8888);
        pixmap.setColor(CyletixCollisionMap.WALK_COLOR);
        pixmap.fill();

        if (sceneModel.map != null && sceneModel.map.data != null && sceneModel.map.data.solids != null) {
            pixmap.setColor(CyletixCollisionMap.BLOCK_COLOR);

            for (final RectangleModel rectangleModel : sceneModel.map.data.solids) {
                result.addSolid(rectangleModel.x, rectangleModel.y, rectangleModel.width, rectangleModel.height);
            }
        }
        pixmap.dispose();

        return result;
    }

    private CyletixDialogActor initDialogRenderer(final Stage stage) {
        return new CyletixDialogActor(stage);
    }


    private CyletixTextActor initTextRenderer(final Stage stage) {
        return new CyletixTextActor(stage);
    }

    @Override
    public void render(float delta) {
        camera.update();

        stage.getBatch().setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);
        lightBatch.setProjectionMatrix(camera.combined);

        // stage.act only advances actors that are on the stage, so the overlay and debug actors
        // are advanced separately below.
        stage.act(delta);

        screenActors.get(DIALOG_RENDERER_NAME).act(delta);
        screenActors.get(TEXT_RENDERER_NAME).act(delta);
        screenActors.get(DEBUG_ACTOR_NAME).act(delta);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        // The coverage bit is added only on devices whose buffer format reports coverage sampling,
        // and is zero otherwise.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));

        stage.draw();

        // Lighting is composited after the stage and before the black rectangles, so the
        // rectangles cover lit areas while the overlay actors stay unlit.
        renderLight((SpriteBatch)stage.getBatch());
        renderShapes();

        // Overlay actors are drawn on top, outside the stage
        stage.getBatch().begin();
        screenActors.get(DIALOG_RENDERER_NAME).draw(stage.getBatch(), stage.getRoot().getColor().a);
        screenActors.get(TEXT_RENDERER_NAME).draw(stage.getBatch(), stage.getRoot().getColor().a);
        screenActors.get(DEBUG_ACTOR_NAME).draw(stage.getBatch(), stage.getRoot().getColor().a);
        stage.getBatch().end();
    }

    /**
     * Lights are drawn additively into a buffer first cleared to the ambient colour. The buffer is
     * then drawn over the scene with (DST_ALPHA, ONE), adding light scaled by the alpha already on
     * screen; e.g. light 0.2 over a pixel of alpha 1 and red 0.5 gives red 0.7.
     */
    private void renderLight(final SpriteBatch sb) {
        if (renderLight) {
            lightBuffer.begin();

            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            Gdx.gl.glEnable(GL20.GL_BLEND);

            //BG Color
            final Color ambientColor = screenActors.get(LIGHT_RENDERER_NAME).getColor();
            Gdx.gl.glClearColor(ambientColor.r, ambientColor.g, ambientColor.b, ambientColor.a);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            lightBatch.enableBlending();
            // The batch applies its own blend function when it flushes, so it is given this one.
            lightBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            lightBatch.begin();

            for (Actor light : screenLights.values()) {
                light.draw(lightBatch, 1);
            }

            lightBatch.end();
            lightBuffer.end();
            Gdx.gl.glBlendFunc(GL20.GL_DST_ALPHA, GL20.GL_ONE);

            // Screen y grows downward, so (0, height) is the window's bottom-left corner; in stage
            // coordinates it is where the visible area starts.
            final Vector2 screenPosition = stage.screenToStageCoordinates(new Vector2(0, Gdx.graphics.getHeight()));

            sb.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE);
            sb.begin();
            // Size scales with zoom to match the visible area; at zoom 0.5 the 3840 by 2160 buffer
            // is drawn as 1920 by 1080 world units.
            sb.draw(lightBufferRegion, screenPosition.x, screenPosition.y, stage.getWidth() * camera.zoom, stage.getHeight() * camera.zoom);
            sb.end();
            // The stage batch's default blending is restored for the overlay actors.
            sb.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    private void renderShapes() {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.BLACK);

        // Each scene rectangle is filled in opaque black in world coordinates.
        for (final Rectangle rectangle : rectangles) {
            shapeRenderer.rect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        }

        shapeRenderer.end();
    }

    /**
     * The width and height are ignored; the buffer always matches the 3840 by 2160 world, and the
     * previous one is disposed first so resizing does not leak GPU memory.
     */
    @Override
    public void resize(int width, int height) {
        if (lightBuffer != null) {
            lightBuffer.dispose();
        }

        lightBuffer = FrameBuffer.createFrameBuffer(Pixmap.Format.RGBA8888, 3840, 2160, false);
        lightBuffer.getColorBufferTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        lightBufferRegion = new TextureRegion(lightBuffer.getColorBufferTexture(), 0, 0, 3840, 2160);
        // A frame buffer's texture has its origin at the bottom-left, so the region is flipped
        // vertically for the batch to draw it upright.
        lightBufferRegion.flip(false, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Clearing actions first stops any running actions from acting once the scene is gone.
        for( Actor actor: screenActors.values() ){
            actor.clearActions();
        }
        lightBuffer.dispose();
        lightBufferRegion.getTexture().dispose();
        // Released after this frame, as the render that changed the screen goes on with them.
        Gdx.app.postRunnable(() -> {
            stage.dispose();
            lightBatch.dispose();
            shapeRenderer.dispose();
        });
    }

    /**
     * Returns the live map, so callers see and change the same actors render() uses.
     */
    public ObjectMap<String, Actor> getScreenActors() {
        return screenActors;
    }

    public CyletixCollisionMap getCollisionMap() {
        return collisionMap;
    }

    /**
     * Turning this off skips the light pass in render(), including any use of the light frame
     * buffer.
     */
    public void setRenderLight(boolean renderLight) {
        this.renderLight = renderLight;
    }

    public OrthographicCamera getCamera() {
        return camera;
    }
}
