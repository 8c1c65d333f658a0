package com.cyletix.engine.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.SceneBackgroundModel;

/**
 * A new actor to render Scene background.
 * NOT conform to CyletixActor
 */
public class SceneBackground extends Actor {

    private static final Logger LOGGER = new Logger(SceneBackground.class.getSimpleName(), Logger.DEBUG);

    /**
     * To read all reference from screen capture, reference string must be equals to SCREEN_CAPTURE
     */
    public static final String SCREEN_CAPTURE_REF = "SCREEN_CAPTURE";

    /**
     * Model containing all displayed information
     */
    private SceneBackgroundModel model;

    /**
     * Background image to display
     */
    private TextureRegion image;

    /**
     * Rectangle use to create scissor
     */
    private Rectangle clipBounds;

    /**
     * Enable or disable delayed
     */
    private boolean delayed = false;

    /**
     * When delay is not finished, number in second since delay is enabled
     */
    private float totalDelayed = 0f;


    /**
     * Main constructor
     *
     * @param model model containing all necessary information
     */
    public SceneBackground(SceneBackgroundModel model) {
        super.setName(model.id);
        this.model = model;
        createImage();
        setTouchable(Touchable.disabled);
        // A non-zero delay arms the pause before any scrolling happens.
        delayed = model.delay != 0f;
        if (model.color != null) {
            this.setColor(model.color);
        }
        this.setBounds(0, 0, model.width, model.height);
        createScissor();
        setDebug(CyletixEngine.getInstance().isDebug());
    }

    /**
     * Main draw method
     *
     * @param batch       batch in which texture will be displayed
     * @param parentAlpha parent alpha
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Sprites queued before this background are drawn first, outside its scissor.
        batch.flush();
        // Drawn only while the engine display mode matches this background's mode; the scissor
        // flush below runs either way.
        if (image != null && CyletixEngine.getInstance().getDisplayMode() == model.mode) {
            super.draw(batch, parentAlpha);
            Color saveColor = batch.getColor().cpy();

            // OVER_ALL backgrounds skip tinting and parent alpha and draw with the batch's current
            // color.
            if (model.mode != ActorDisplayMode.OVER_ALL) {
                batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
            }
            batch.draw(image, model.x, model.y, 0, 0, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            // Restores the batch color so later actors are not tinted by this background.
            batch.setColor(saveColor);
        }

        Rectangle scissors = new Rectangle();
        // Clips to clipBounds: origin at the model position, size cropX by cropY.
        ScissorStack.calculateScissors(CyletixEngine.getInstance().getScene().getCamera(), batch.getTransformMatrix(), clipBounds, scissors);
        ScissorStack.pushScissors(scissors);
        batch.flush();
        ScissorStack.popScissors();
    }

    /**
     * Create scissor. X,Y is model position
     */
    public void createScissor() {
        clipBounds = new Rectangle(model.x, model.y, model.cropX, model.cropY);
    }

    /**
     * Create image on which background image will display
     */
    public void createImage() {
        if (SCREEN_CAPTURE_REF.equals(model.ref)) {
            image = CyletixEngine.getInstance().getScreenCapture().getRegion();
        } else {
            Texture texture = CyletixAssetManager.getBackground(model.ref);
            // Repeat wrap lets scroll move U/V past 1 and keep tiling the texture.
            texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
            image = new TextureRegion(texture);
        }
    }

    @Override
    public void act(float delta) {
        LOGGER.debug("Start act");
        super.act(delta);

        if (model.moveX != 0f || model.moveY != 0f) {
            if (!delayed) {
                // With a positive delay, a horizontal scroll that would push U past 1 starts a
                // pause; this frame still scrolls, and scrolling resumes once totalDelayed exceeds
                // model.delay.
                if (model.delay > 0f && image.getU() + (model.moveX * delta) > 1f) {
                    delayed = true;
                }
                image.scroll(model.moveX * delta, model.moveY * delta);
            } else {
                // While paused the image does not move; the counter resets to zero when the pause
                // ends.
                totalDelayed += delta;
                if (totalDelayed > model.delay) {
                    totalDelayed = 0f;
                    delayed = false;
                }

            }
        }
    }

    /**
     * Getter method for model
     *
     * @return current backgroun model
     */
    public SceneBackgroundModel getModel() {
        return model;
    }
}
