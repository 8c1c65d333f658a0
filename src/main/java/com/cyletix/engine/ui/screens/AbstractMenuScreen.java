/*
 * Shows a still frame across the whole window while the game is paused, and hands control back on
 * ESC. The constructor keeps the paused scene, its input processor and the captured frame. show
 * takes over keyboard input, and render stretches the frame to the window each frame. keyDown
 * restores the PLAY state, the scene as screen and the scene's input processor, then disposes this
 * screen. This screen owns the frame's texture and frees it on dispose.
 */
package com.cyletix.engine.ui.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.GameState;

/**
 * Pause screen: shows the frame captured when the game was paused. ESC returns to the paused
 * scene as it was, with its input processor.
 */
public class AbstractMenuScreen extends InputAdapter implements Screen {
    private static final Logger LOGGER = new Logger(AbstractMenuScreen.class.getSimpleName(), Logger.DEBUG);

    private final CyletixScene scene;
    private final InputProcessor sceneInputProcessor;
    private final TextureRegion frame;
    private final SpriteBatch batch = new SpriteBatch();

    public AbstractMenuScreen(final CyletixScene scene, final InputProcessor sceneInputProcessor,
                    final TextureRegion frame) {
        this.scene = scene;
        this.sceneInputProcessor = sceneInputProcessor;
        this.frame = frame;
    }

    @Override
    public void show() {
        LOGGER.debug("Show pause screen");
        // Until ESC, key events reach this screen instead of the scene.
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void render(final float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The projection is reset each frame to the current window size in pixels, so the frame
        // still covers the window after a resize even though resize does nothing.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.begin();
        batch.draw(frame, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();
    }

    @Override
    public boolean keyDown(final int keyCode) {
        if (keyCode == Input.Keys.ESCAPE) {
            CyletixEngine.getInstance().setCurrentState(GameState.PLAY);
            CyletixEngine.getInstance().setScreen(scene);
            Gdx.input.setInputProcessor(sceneInputProcessor);
            // After this the screen cannot be shown again, since its batch and the captured
            // frame's texture are freed.
            dispose();
            return true;
        }
        return false;
    }

    @Override
    public void resize(final int width, final int height) {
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
        batch.dispose();
        frame.getTexture().dispose();
    }
}
