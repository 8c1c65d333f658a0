package com.cyletix.engine.ui.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ScreenUtils;
import com.cyletix.engine.GameState;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.actions.TextSize;
import com.cyletix.engine.model.actions.TextStyle;
import com.cyletix.engine.ui.ActorDisplayMode;
import com.cyletix.engine.ui.CyletixActor;
import com.cyletix.engine.ui.screens.AbstractMenuScreen;
import com.cyletix.engine.ui.screens.CyletixScene;

/**
 * An actor to display debug information on screen
 */
public class DebugActor extends Actor implements InputProcessor {
    private static final Logger LOGGER = new Logger(DebugActor.class.getSimpleName(), Logger.DEBUG);

    /**
     * Number of line to display debug information
     */
    private static final float LINE_NUMBER = 6f;

    /**
     * Text to display information
     */
    private final Label label;

    /**
     * Actor camera
     */
    private final OrthographicCamera debugCamera;

    /**
     * Each time ctrl+click on screen, vertice is saved in this array to copy/paste in clipboard
     */
    private FloatArray vertices;

    /**
     * Default constructor
     *
     * @param stage stage the new actor is assigned to
     */
    public DebugActor(Stage stage) {
        LOGGER.debug("Construct DebugActor");
        setStage(stage);
        setColor(CyletixEngine.DEBUG_ACTOR_COLOR);
        setX(0);
        setY(0);
        label = initLabel();

        // A separate camera sized to the window keeps debug text in screen pixels, independent of
        // the stage camera's zoom or position.
        debugCamera = new OrthographicCamera();
        debugCamera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        setVisible(CyletixEngine.getInstance().isDebug());
        vertices = new FloatArray();
    }

    /**
     * Initialize text with debug font
     *
     * @return new label
     */
    private Label initLabel() {
        TextSize debugTextSize = TextSize.MEDIUM;
        Label result = new Label(getDebugInfo(), new Label.LabelStyle(CyletixAssetManager.getInstance().getFont(CyletixEngine.DEFAULT_FONT_FILE_NAME, debugTextSize, TextStyle.DEFAULT), getColor()));
        result.setX(50);
        result.setY(Gdx.graphics.getHeight() - CyletixAssetManager.getInstance().getFont(CyletixEngine.DEFAULT_FONT_FILE_NAME, debugTextSize, TextStyle.DEFAULT).getLineHeight() * LINE_NUMBER);
        result.setWidth(Gdx.graphics.getWidth());
        result.setWrap(true);
        return result;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Shown only in DIALOG display mode and while visible.
        if (isVisible() && CyletixEngine.getInstance().getDisplayMode() == ActorDisplayMode.DIALOG) {
            Camera savedCamera = getStage().getCamera();

            batch.setProjectionMatrix(debugCamera.combined);
            label.draw(batch, parentAlpha);

            // Restores the stage projection so actors drawn after this one use the stage camera.
            batch.setProjectionMatrix(savedCamera.combined);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Text is rebuilt each frame only while visible, avoiding string building when debug is
        // off.
        if (isVisible()) {
            label.setText(getDebugInfo());
        }
    }

    /**
     * Get all necessary debug information
     *
     * @return String beautiful debug info
     */
    private String getDebugInfo() {
        Vector2 mouseScreenPosition = new Vector2(Gdx.input.getX(), Gdx.input.getY());
        // The first two hints have no separator between them and render on one line.
        return "CTRL+click : Add vertice " +
                "CTRL+RIGHT_CLICK : clear vertices" +
                "\nFPS : " + Gdx.graphics.getFramesPerSecond() +
                "\n" + getPlayerInfo() +
                "Mouse : " + "screenCoord" + mouseScreenPosition + " virtualCoord" + getStage().screenToStageCoordinates(mouseScreenPosition) +
                "\n" + "Java heap : " + Gdx.app.getJavaHeap() + " , Native heap " + Gdx.app.getNativeHeap() +
                "\n" + getVerticesInfo();
    }

    /**
     * Current player information
     *
     * @return string representing player information to debug
     */
    private String getPlayerInfo() {
        String result = "Player : ";

        // The actor keyed "player" is cast to CyletixActor; missing screen actors or player just
        // leave the coordinates out.
        if (CyletixEngine.getInstance().getScene().getScreenActors() != null) {
            CyletixActor player = (CyletixActor) CyletixEngine.getInstance().getScene().getScreenActors().get(CyletixScene.PLAYER_ACTOR_NAME);
            if (player != null) {
                Vector2 playerCoord = new Vector2(player.getX(), player.getY());
                result += " screenCoord" + player.getStage().stageToScreenCoordinates(playerCoord.cpy()) + " virtualCoord " + playerCoord;
            }
        }
        return result + "\n";
    }

    /**
     * Sring to display vertices information
     *
     * @return String represeting clicked vertice
     */
    private String getVerticesInfo() {
        String result = "Vertices : ";
        if (vertices != null) {
            result += vertices.toString();
        }
        return result;
    }

    @Override
    public boolean keyDown(int keyCode) {
        switch (keyCode) {
            case Input.Keys.ESCAPE:
                // ESC pauses only from PLAY: a menu screen is opened with the current scene, input
                // processor and a frame buffer capture, then the state becomes PAUSE. The key is
                // consumed in every state.
                if (CyletixEngine.getInstance().getCurrentState() == GameState.PLAY) {
                    CyletixEngine.getInstance().setScreen(new AbstractMenuScreen(CyletixEngine.getInstance().getScene(), Gdx.input.getInputProcessor(), ScreenUtils.getFrameBufferTexture()));
                    CyletixEngine.getInstance().setCurrentState(GameState.PAUSE);
                }
                return true;
            case Input.Keys.F12:
                // F12 toggles engine debug from this actor's visibility, then syncs visibility and
                // the debug flag of every screen actor.
                CyletixEngine.getInstance().setDebug(!isVisible());
                setVisible(CyletixEngine.getInstance().isDebug());

                for (Actor a : CyletixEngine.getInstance().getScene().getScreenActors().values()) {
                    a.setDebug(CyletixEngine.getInstance().isDebug());
                }
                return true;
            default:
                return false;
        }
    }


    @Override
    public boolean keyUp(int keyCode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Handle touched down for Right and Left mouse button
     *
     * @param screenX x touch coordinate transformed to screen value
     * @param screenY y touch coordinate transformed to screen value
     * @param pointer pointer index
     * @param button  mouse left button = 0 , mouse right button = 1 , mouse middle button = 2...
     * @return true if event is handled
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        //CTRL position debug display
        if (Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT)) {
            //left click
            if (Input.Buttons.LEFT == button) {
                // Only CTRL_LEFT is checked. Left click appends the stage coordinate as an x,y
                // pair and copies the whole list to the clipboard; right click clears it and
                // copies the empty list.
                Vector2 stageCoordinate = getStage().screenToStageCoordinates(new Vector2(screenX, screenY));
                vertices.add(stageCoordinate.x);
                vertices.add(stageCoordinate.y);
                Gdx.app.getClipboard().setContents(vertices.toString());
                return true;
            } else if (Input.Buttons.RIGHT == button) {
                vertices.clear();
                Gdx.app.getClipboard().setContents(vertices.toString());
                return true;
            }
        }

        // Any other input is unhandled so other processors can receive it.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
