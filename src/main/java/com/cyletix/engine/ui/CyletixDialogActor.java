/*
 * Draws the dialog text and an optional speaker head during the DIALOG display pass. The text
 * table is drawn through its own camera sized in window pixels, so the label sits in the bottom
 * border no matter how the stage camera is set; the stage camera is then restored to draw the head
 * in stage units. Each draw copies the label's position onto this actor, and Actor fires
 * positionChanged when that position changes, which keeps the head beside the label's left or
 * right edge.
 */
package com.cyletix.engine.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.actions.TextSize;
import com.cyletix.engine.model.actions.TextStyle;
import com.cyletix.engine.ui.screens.CyletixScene;

public class CyletixDialogActor extends Actor {

    private static final Logger logger = new Logger(CyletixDialogActor.class.getSimpleName(), Logger.DEBUG);

    private Label label;
    private Image leftHead;
    private Image rightHead;
    private Table table;

    private final OrthographicCamera textCamera;

    public CyletixDialogActor(Stage stage) {
        super();
        setName(CyletixScene.DIALOG_RENDERER_NAME);
        setStage(stage);
        setColor(Color.WHITE);
        setX(0);
        setY(0);
        initTable();

        textCamera = new OrthographicCamera();
        // Set to the window size at construction, with y pointing up.
        textCamera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    private void initTable() {
        label = new Label("Default dialog", new Label.LabelStyle(CyletixAssetManager.getInstance().getFont(CyletixEngine.DEFAULT_FONT_FILE_NAME, TextSize.SMALL, TextStyle.DEFAULT), getColor()));
        // Turns on colour markup, so text such as colour tags in brackets is rendered as colours.
        label.getStyle().font.getData().markupEnabled = true;
        // Hidden by default: dialog text appears only once something makes the label visible.
        label.setVisible(false);
        label.setFontScale(0.33f);

        table = new Table();
        table.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        table.setFillParent(true);
        // Converts the border height from virtual units to window pixels. For example, a border of
        // 40 with a virtual height of 480 in a 960-pixel window gives 80.
        float borderSizeInPixel = CyletixEngine.getInstance().getVirtualBorderHeight() * (Gdx.graphics.getHeight()/(float)CyletixEngine.getInstance().getVirtualHeight());
        // The label is pinned to the bottom and padded by half the space left beside the font's
        // x-height, which centres it in the border: (80 - xHeight) / 2.
        table.add(label).expandY().bottom().padBottom((borderSizeInPixel - label.getStyle().font.getXHeight()) / 2);
        table.setDebug(CyletixEngine.getInstance().isDebug());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(CyletixEngine.getInstance().getDisplayMode() == ActorDisplayMode.DIALOG){
            Camera savedCamera = getStage().getCamera();

            // The table must draw with the pixel camera, and the stage projection is restored
            // right after so the heads and later actors draw in stage units.
            batch.setProjectionMatrix(textCamera.combined);
            table.draw(batch, parentAlpha);
            batch.setProjectionMatrix(savedCamera.combined);
            // The label coordinates are window pixels. positionChanged turns them back into stage
            // units.
            setX(label.getX());
            setY(label.getY());

            // Only one head is drawn; createHead always nulls the other side.
            if(leftHead != null){
                leftHead.draw(batch, getColor().a * parentAlpha);
            } else if( rightHead != null){
                rightHead.draw(batch, getColor().a * parentAlpha);
            }
        }
    }

    @Override
    protected void positionChanged() {
        // The label's edge is in screen pixels; the head's scaled width and the margin are in
        // stage units, so they are applied once the edge is in stage coordinates.
        if(leftHead != null) {
            Vector2 position = getStage().screenToStageCoordinates(new Vector2(
                    label.getX(),
                    CyletixEngine.getInstance().getHeadMargin()));
            // The head's right edge sits one margin left of the label's converted left edge, using
            // the scaled width. Its y is the margin itself, not the converted y.
            leftHead.setPosition(position.x - leftHead.getWidth() * leftHead.getScaleX() - CyletixEngine.getInstance().getHeadMargin(), CyletixEngine.getInstance().getHeadMargin());
        }
        if( rightHead != null){
            Vector2 stagePosition = getStage().screenToStageCoordinates(new Vector2(
                    label.getRight(),
                    CyletixEngine.getInstance().getHeadMargin()));
            rightHead.setPosition(stagePosition.x + CyletixEngine.getInstance().getHeadMargin(), CyletixEngine.getInstance().getHeadMargin());
        }
    }

    public Label getLabel() {
        return label;
    }

    public void createHead(CyletixActor speaker, boolean headLeft){
        if(speaker.getHead() != null) {
            Image head = speaker.getHead();
            // Scales the head so its drawn height equals HEAD_SIZE; for example, a 200-high image
            // with HEAD_SIZE 100 gets scale 0.5. A speaker without a head leaves the previous head
            // in place.
            head.setScale(CyletixEngine.HEAD_SIZE / head.getHeight());
            if (headLeft) {
                leftHead = head;
                rightHead = null;
            } else {
                leftHead = null;
                rightHead = head;
            }
            // Placed at once, as the label may not move again to call positionChanged.
            positionChanged();
        }
    }
}
