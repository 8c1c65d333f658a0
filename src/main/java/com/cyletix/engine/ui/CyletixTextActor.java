/*
 * Full-screen scene2d table that holds the scene's on-screen texts plus a hidden label that
 * follows the mouse. The constructor attaches it to the stage and sets white before building the
 * table, because the label's style takes the actor's color at that point. Each act call resizes
 * the label to its text and moves it to the cursor. removePreviousActor either empties the mouse
 * label or detaches the first child with the given name.
 */
package com.cyletix.engine.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.actions.TextSize;
import com.cyletix.engine.model.actions.TextStyle;
import com.cyletix.engine.ui.screens.CyletixScene;

/**
 * An actor to render all texts on screen.
 */
public class CyletixTextActor extends Table {

    private static final Logger LOGGER = new Logger(CyletixTextActor.class.getSimpleName(), Logger.DEBUG);

    private static final String MOUSE_LABEL_NAME = "MOUSE_LABEL";

    private Label mouseLabel;

    /**
     * Default constructor
     *
     * @param stage stage the new actor is assigned to
     */
    public CyletixTextActor(Stage stage) {
        LOGGER.debug("Construct CyletixTextActor");
        setName(CyletixScene.TEXT_RENDERER_NAME);
        setStage(stage);
        // Must come before initTable, whose label style is built from getColor().
        setColor(Color.WHITE);
        initTable();
    }

    /**
     * Initialize scene's table
     */
    private void initTable() {
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setFillParent(true);
        row();
        row();
        row();

        mouseLabel = new Label("default MOUSE", new Label.LabelStyle(CyletixAssetManager.getInstance().getFont(CyletixEngine.DEFAULT_FONT_FILE_NAME, TextSize.MEDIUM, TextStyle.DEFAULT), getColor()));
        mouseLabel.setVisible(false);
        mouseLabel.setName(MOUSE_LABEL_NAME);
        // addActor rather than a table cell, so act can position the label freely.
        addActor(mouseLabel);

        setDebug(CyletixEngine.getInstance().isDebug());
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Packing first makes getWidth below match the current text.
        mouseLabel.pack();

        if (mouseLabel.getText() != null) {
            // Input Y counts from the top, so it is flipped. X is clamped to keep the label on
            // screen: with width 800, label width 120 and cursor at 750, X becomes 680.
            mouseLabel.setPosition(Math.min(Gdx.input.getX(), Gdx.graphics.getWidth() - mouseLabel.getWidth()), Gdx.graphics.getHeight() - Gdx.input.getY());
        } else {
            mouseLabel.setPosition(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY());
        }

    }

    /**
     * Remove first actor with given name from table, or clear mouse label text
     *
     * @param actorName name of actor to remove
     */
    public void removePreviousActor(String actorName) {
        if (MOUSE_LABEL_NAME.equals(actorName)) {
            // The label is only emptied, never removed, because act uses it every frame.
            mouseLabel.setText("");
        } else {
            for (Actor e : getChildren()) {
                if (actorName.equals(e.getName())) {
                    e.remove();
                    // Returning stops at the first match, so later children with the same name
                    // stay.
                    return;
                }
            }
        }
    }

    public Label getMouseLabel() {
        return mouseLabel;
    }
}
