/*
 * Adds an image to the scene, placed according to the model's position mode, and over the model's
 * duration can fade it in. begin builds the Image from the asset manager, positions it, adds it to
 * the scene, and replaces any previous actor with the same name. update then sets the image's
 * alpha from the elapsed fraction when the mode is FADE; other modes leave the image fully shown
 * and just wait out the duration.
 */
package com.cyletix.engine.actions.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.actions.DisplayImageActionModel;

import java.util.Objects;

/**
 * Display image
 */
public class DisplayImageAction extends TemporalAction {
    private static final Logger LOGGER = new Logger(DisplayImageAction.class.getSimpleName(), Logger.DEBUG);

    private Image toDisplayImage;
    private DisplayImageActionModel model;

    @Override
    protected void begin() {
        toDisplayImage = new Image(new TextureRegion(CyletixAssetManager.getInstance().getImage(model.image)));
        // A position not handled below leaves the image at the origin.
        Vector3 position = new Vector3(0, 0, 0);
        switch (model.position) {
            case TOP:
                // TOP and BOT go through camera unproject and so are treated as screen
                // coordinates; MID and COORDINATES are used as given. The viewport handed to
                // unproject is the virtual screen, whose y it reads down from the window's top.
                position = CyletixEngine.getInstance().getScene().getCamera().unproject(new Vector3((CyletixEngine.getInstance().getVirtualWidth() - toDisplayImage.getPrefWidth()) / 2, Gdx.graphics.getHeight() - (CyletixEngine.getInstance().getVirtualHeight() - toDisplayImage.getPrefHeight()), 0), 0, 0, CyletixEngine.getInstance().getVirtualWidth(), CyletixEngine.getInstance().getVirtualHeight());
                break;
            case MID:
                // Centred by preferred size: a 400-wide image in a 1280-wide virtual screen sits
                // at x = 440.
                position = new Vector3((CyletixEngine.getInstance().getVirtualWidth() - toDisplayImage.getPrefWidth()) / 2, (CyletixEngine.getInstance().getVirtualHeight() - toDisplayImage.getPrefHeight()) / 2, 0);
                break;
            case BOT:
                position = CyletixEngine.getInstance().getScene().getCamera().unproject(new Vector3((CyletixEngine.getInstance().getVirtualWidth() - toDisplayImage.getPrefWidth()) / 2, Gdx.graphics.getHeight(), 0), 0, 0, CyletixEngine.getInstance().getVirtualWidth(), CyletixEngine.getInstance().getVirtualHeight());
                break;
            case COORDINATES:
                position = new Vector3(model.x, model.y, 0);
                break;
            default:
                break;
        }

        toDisplayImage.setPosition(position.x, position.y);

        // The image is added before the old named actor is removed and only gets its name
        // afterwards, so removePreviousActor cannot match the new image.
        CyletixEngine.getInstance().getScene().addActor(toDisplayImage);

        if (Objects.nonNull(model.name)) {
            CyletixEngine.getInstance().getScene().removePreviousActor(model.name);
            toDisplayImage.setName(model.name);
        }

        // The three listed modes take model.duration; any other mode keeps the duration the action
        // already has.
        switch (model.mode) {
            case LETTER_BY_LETTER:
            case FADE:
            case DEFAULT:
                setDuration(model.duration);
                break;
        }
    }


    @Override
    protected void update(float percent) {
        LOGGER.debug("Start update : " + percent);
        switch (model.mode) {
            case FADE:
                // Alpha follows the interpolated percent, from 0 at the start to 1 at the end, so
                // the image fades in.
                this.toDisplayImage.setColor(1, 1, 1, percent);
                break;
            default:
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.model = null;
        this.toDisplayImage = null;
    }

    public void setModel(DisplayImageActionModel model) {
        this.model = model;
    }

}
