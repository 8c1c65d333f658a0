/*
 * A scene2d actor built from an ActorModel that draws a sprite-sheet animation over an optional
 * background fill, moves under arrow keys, collides with other actors through pixel masks and runs
 * model-defined actions when a trigger matches an event. The constructor sizes the actor from an
 * image frame or the model before it builds the mask and background, so both take the final size.
 * Each act call moves the actor, then advances the animation. Movement asks the scene's collision
 * map, which calls collideWithOther on every other actor and fires CollideEvents that reach handle
 * through its capture listener.
 */
package com.cyletix.engine.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectSet;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.events.CollideEvent;
import com.cyletix.engine.events.GameVarChangedEvent;
import com.cyletix.engine.events.trigger.Trigger;
import com.cyletix.engine.model.ActorModel;
import com.cyletix.engine.model.AlignModel;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.actions.ActionSupplier;
import com.cyletix.engine.model.actions.ChangeAnimationActionModel;
import com.cyletix.engine.model.tests.LocalSwitchId;

import java.util.Arrays;

public class CyletixActor extends Actor implements EventListener, InputProcessor {

    private static final Logger LOGGER = new Logger(CyletixActor.class.getSimpleName(), Logger.DEBUG);

    private ActorModel actorModel;

    /**
     * One row of frames split from the actor image. clearTextureRegions zeroes repeat when it
     * nulls this, because updateTexture indexes it whenever repeat is non-zero.
     */
    private TextureRegion[][] textureRegions;
    /**
     * True while the animation waits deltaLoop seconds before restarting at startFrame. Starting
     * true makes the first cycle wait too.
     */
    private boolean inPause = true;
    /**
     * Seconds gathered since the last frame step or restart. Each step subtracts the interval
     * instead of resetting to zero, so leftover time carries into the next frame.
     */
    private float currentDeltaFrame;
    private int currentFrame;

    private TextureRegion currentTexture;
    private Texture backgroundTexture;
    private Image head;
    /**
     * Null until the first addTrigger. While it is null, handle ignores every event.
     */
    private ObjectSet<Trigger> triggeredActions;

    //OBSTACLE
    private static final int DEFAULT_WIDTH_HEIGHT = 10;
    /**
     * Fill for the default mask. collideWithOther only counts pixels equal to 0xff, which in
     * RGBA8888 is opaque black, so this colour makes every pixel count.
     */
    private static final Color MASK_BLOCKING_COLOR = Color.BLACK;

    /**
     * Blocking only happens when both actors are solid. In debug mode, left Control can clear this
     * flag.
     */
    private boolean solid;
    /**
     * Null when the actor is shaped by vertices, and a null mask on either side makes
     * collideWithOther return false.
     */
    private final Pixmap mask;
    /**
     * Vertices in stage coordinates: hit converts the touch point to stage space before calling
     * contains.
     */
    private Polygon polygon;

    //MOVE
    private boolean canMove = false;
    private static final int UP_INDEX = 0, DOWN_INDEX = 1, LEFT_INDEX = 2, RIGHT_INDEX = 3;
    private final BooleanArray movingState;
    /**
     * Movement speed in units per second on each axis.
     */
    private final Vector2 velocity = new Vector2(200, 200);

    //LOCAL SWITCH
    private BooleanArray localSwitch;

    public CyletixActor(ActorModel actorModel) {
        super();

        LOGGER.debug("Building actor form Model : " + actorModel.id);
        this.actorModel = actorModel;

        //ID
        setName(actorModel.id);

        //SCALE
        setScale(actorModel.scale);

        //POSITION
        setX(actorModel.x);
        setY(actorModel.y);

        //MOVING STATE
        movingState = new BooleanArray(new boolean[4]);

        //OBSTACLE
        solid = actorModel.solid;
        // Registers handle as a capture listener, so events fired at this actor, such as the
        // CollideEvent sent from another actor's collideWithOther, reach the triggers.
        addCaptureListener(this);
        setDebug(CyletixEngine.getInstance().isDebug());

        //IMAGE
        currentFrame = 0;
        // With an image, initTextureRegions sets width and height from one frame. Without one, the
        // actor becomes a 10 by 10 box with nothing drawn but an optional background.
        if (actorModel.image != null && !actorModel.image.isEmpty()) {
            initTextureRegions();
        } else {
            textureRegions = null;
            currentTexture = null;
            setWidth(DEFAULT_WIDTH_HEIGHT);
            setHeight(DEFAULT_WIDTH_HEIGHT);
        }

        //WIDTH AND HEIGHT
        if(actorModel.width > 0){
            setWidth(actorModel.width);
        }
        if(actorModel.height > 0) {
            setHeight(actorModel.height);
        }

        LOGGER.debug("\t width : " + getWidth());
        LOGGER.debug("\t height : " + getHeight());
        LOGGER.debug("\t origin : (" + getOriginX() + "," + getOriginY() + ")");

        //HEAD
        if(actorModel.head != null){
            head = new Image(CyletixAssetManager.getInstance().getActorHead(actorModel.head));
        }

        //MASK
        if (actorModel.mask != null && !actorModel.mask.isEmpty()) {
            LOGGER.debug("\t mask from : " + actorModel.mask);
            mask = CyletixAssetManager.getInstance().getMaskPixmap(actorModel.mask);
        } else if (actorModel.vertices != null) {
            LOGGER.debug("\t mask from vertices : " + Arrays.toString(actorModel.vertices));
            mask = null;
            polygon = new Polygon(actorModel.vertices);
        } else {
            LOGGER.debug("\t default mask");
            mask = createDefaultMask();
        }

        //color and background
        setTouchable(actorModel.touchable);
        if (actorModel.color != null) {
            setColor(actorModel.color);
            LOGGER.debug("\t color : " + getColor());
        }
        // Built after sizing so the fill covers the final width and height.
        changeBackgroundColor(actorModel.backgroundColor);

        //align
        if(actorModel.alignment != null) {
            // The alignment sets the origin that draw uses for scaling and rotating the sprite.
            setOrigin(AlignModel.getGdxValue(actorModel.alignment));
        }

        //LocalSwitch
        localSwitch = new BooleanArray(new boolean[LocalSwitchId.values().length]);
    }

    /**
     * Disposes the previous fill texture before replacing it; a null colour removes the fill. The
     * texture takes the actor's size at call time, and the Pixmap is disposed once it has been
     * uploaded.
     */
    public void changeBackgroundColor(Color backgroundColor) {
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
        }
        if (backgroundColor == null) {
            backgroundTexture = null;
        } else {
            Pixmap pixmap = new Pixmap((int) getWidth(), (int) getHeight(), Pixmap.Format.RGBA8888);
            pixmap.setColor(backgroundColor);
            pixmap.fillRectangle(0, 0, (int) getWidth(), (int) getHeight());
            backgroundTexture = new Texture(pixmap);
            pixmap.dispose();
        }
    }

    public void initTextureRegions() {
        Texture completeTexture = CyletixAssetManager.getInstance().getActorTexture(actorModel.image);
        // Cuts the image into actorModel.frame equal columns in one row. For example, a
        // 256-pixel-wide image with frame 4 gives four 64-pixel frames. Integer division drops any
        // remainder pixels, and startFrame must be below frame.
        textureRegions = TextureRegion.split(completeTexture, completeTexture.getWidth() / actorModel.frame, completeTexture.getHeight());
        currentTexture = textureRegions[0][actorModel.startFrame];

        setWidth(currentTexture.getRegionWidth());
        setHeight(currentTexture.getRegionHeight());
    }

    public void clearTextureRegions() {
        // Zeroing repeat stops updateTexture, which would otherwise index the nulled regions.
        actorModel.repeat = 0;
        textureRegions = null;
        currentTexture = null;
    }

    /**
     * By default, the mask is completely black. In this implemntation, we don't want the mask
     * to mask an empty space. Default mask should make the actor everywhere solid.
     *
     * @return An opaque black pixmap from the size of the actor.
     */
    private Pixmap createDefaultMask() {
        Pixmap pixmap = new Pixmap((int) getWidth(), (int) getHeight(), Pixmap.Format.RGBA8888);
        pixmap.setColor(MASK_BLOCKING_COLOR);
        pixmap.fill();
        return pixmap;
    }


    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // When a touchable hit is asked for and the actor is not enabled for touch, the actor is
        // never hit.
        if (touchable && getTouchable() != Touchable.enabled) return null;
        Vector2 inStage = localToStageCoordinates(new Vector2(x, y));
        // A polygon replaces the rectangular hit area; without one, the usual bounds test applies.
        return polygon != null ? (polygon.contains(inStage.x, inStage.y) ? this : null) : super.hit(x, y, touchable);
    }

    @Override
    protected void drawDebugBounds(ShapeRenderer shapes) {
        if (!getDebug()) return;
        if (polygon != null) {
            shapes.set(ShapeRenderer.ShapeType.Line);
            shapes.setColor(getStage().getDebugColor());
            // Draws the polygon outline instead of the rectangle so the debug view shows the real
            // hit area.
            shapes.polygon(polygon.getVertices());
        } else {
            super.drawDebugBounds(shapes);
        }
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        // Movement runs before the animation step in each frame.
        move(delta);
        updateTexture(delta);
    }

    /**
     * Each arrow moves by delta * velocity, clamped to the virtual area.
     */
    private void move(float delta) {
        if (canMove) {
            float oldY = getY();
            float oldX = getX();
            float newX = oldX;
            float newY = oldY;

            if (movingState.get(UP_INDEX)) {
                // The top limit is the virtual height minus the actor height. For example, with a
                // height of 600 and an actor 50 tall, y stops at 550.
                newY = Math.min(oldY + delta * velocity.y, CyletixEngine.getInstance().getVirtualHeight() - getHeight());
            }
            if (movingState.get(DOWN_INDEX)) {
                // Both vertical branches start from oldY, so with up and down held together, down
                // wins. The same holds for right over left.
                newY = Math.max(oldY - delta * velocity.y, 0);
            }
            if (movingState.get(LEFT_INDEX)) {
                newX = Math.max(oldX - delta * velocity.x, 0);
            }
            if (movingState.get(RIGHT_INDEX)) {
                newX = Math.min(oldX + delta * velocity.x, CyletixEngine.getInstance().getVirtualWidth() - getWidth());
            }

            setX(newX);
            setY(newY);
            // If the diagonal move is blocked, the code tries (newX, oldY), then (oldX, newY),
            // then stays at (oldX, oldY). This lets the actor slide along a wall. Each collide
            // call can fire CollideEvents again.
            if (CyletixEngine.getInstance().getScene().getCollisionMap().collide(this)) {
                setY(oldY);
                if (CyletixEngine.getInstance().getScene().getCollisionMap().collide(this)) {
                    setX(oldX);
                    setY(newY);
                    if (CyletixEngine.getInstance().getScene().getCollisionMap().collide(this)) {
                        setY(oldY);
                    }
                }
            }

        }

    }

    private void updateTexture(float delta) {
        // A repeat of 0 freezes the current frame. A negative repeat animates forever, since only
        // positive counts are decremented.
        if (actorModel.repeat != 0) {
            currentDeltaFrame += delta;

            // Pause phase: once deltaLoop seconds have passed, playback restarts at startFrame and
            // the surplus time is kept.
            if (inPause && currentDeltaFrame >= actorModel.deltaLoop) {
                inPause = false;
                currentDeltaFrame -= actorModel.deltaLoop;
                currentFrame = actorModel.startFrame;
            } else if (!inPause && currentDeltaFrame > actorModel.deltaFrame) {

                currentDeltaFrame -= actorModel.deltaFrame;
                // Revert plays backward, wrapping from frame 0 to the last frame. Forward play
                // wraps from the last frame to 0.
                if (actorModel.revert) {
                    currentFrame--;
                    if (currentFrame < 0) {
                        currentFrame = textureRegions[0].length - 1;
                    }
                } else {
                    currentFrame++;
                    if (currentFrame > textureRegions[0].length - 1) {
                        currentFrame = 0;
                    }
                }

                // Reaching endFrame ends one cycle. A non-zero deltaLoop pauses; zero keeps
                // stepping. For example, repeat 2 plays two cycles, then stops on endFrame when
                // repeat hits 0.
                if (currentFrame == actorModel.endFrame) {
                    inPause = actorModel.deltaLoop != 0;
                    if (actorModel.repeat > 0) {
                        actorModel.repeat--;
                    }
                }
            }
            // Runs on every animated tick, so the drawn region always follows currentFrame.
            currentTexture = textureRegions[0][currentFrame];
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only actors whose display mode matches the engine's current mode paint in this pass.
        if(CyletixEngine.getInstance().getDisplayMode() == actorModel.displayMode) {
            LOGGER.debug("draw : " + actorModel.id);
            super.draw(batch, parentAlpha);
            // The batch colour is copied and restored afterward so this actor's tint does not
            // carry over to later draws.
            Color saveColor = batch.getColor().cpy();

            batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
            if (backgroundTexture != null) {
                batch.draw(backgroundTexture, getX(), getY(), getWidth(), getHeight());
            }

            if(currentTexture != null) {
                // The background is drawn unrotated at full size. The frame is drawn with the
                // actor's origin, scale and rotation.
                batch.draw(currentTexture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
            batch.setColor(saveColor);
        }
    }

    /**
     * Returns true only when the masks share an opaque black pixel and both actors are solid. A
     * non-solid overlap still fires a CollideEvent on the other actor.
     */
    public boolean collideWithOther(CyletixActor other) {
        Rectangle bound = new Rectangle(getX(), getY(), getWidth(), getHeight());
        Rectangle otherBound = new Rectangle(other.getX(), other.getY(), other.getWidth(), other.getHeight());
        if (bound.overlaps(otherBound) && mask != null && other.mask != null) {
            LOGGER.debug("Check collision with " + other.getName());
            // This actor's offset inside the other actor. For example, this at (10,20) and other
            // at (5,5) gives (5,15), so pixel (0,0) here is tested against pixel (5,15) there.
            Vector2 inOtherCoordinate = new Vector2(-(other.getX() - getX()), -(other.getY() - getY()));
            LOGGER.debug("inOtherCoordinate : " + inOtherCoordinate);
            Rectangle otherPixmapBound = new Rectangle(0, 0, other.mask.getWidth(), other.mask.getHeight());
            for (int x = 0; x < mask.getWidth(); x++) {
                for (int y = 0; y < mask.getHeight(); y++) {
                    // Pixmap rows count down from the top while stage y counts up, so y is flipped
                    // as height - 1 - y on both masks. The loop stops at the first shared pixel.
                    if (otherPixmapBound.contains(x + inOtherCoordinate.x, y + inOtherCoordinate.y) &&
                            mask.getPixel(x, mask.getHeight() - 1 - y) == 0xff &&
                            other.mask.getPixel((int) inOtherCoordinate.x + x, (int) (other.mask.getHeight() - 1 - (inOtherCoordinate.y + y))) == 0xff) {
                        LOGGER.debug(new Vector2(x, mask.getHeight() - y) + " collision at " + new Vector2((int) inOtherCoordinate.x, (int) inOtherCoordinate.y));
                        other.fire(new CollideEvent(this));
                        return other.solid && solid;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean handle(Event event) {
        LOGGER.debug("handle : " + event + " this.getName : " + this.getName());
        if (this.triggeredActions != null) {
            // While input is locked, only GameVarChangedEvents may run triggers.
            if (!CyletixEngine.isInputLocked() || event instanceof GameVarChangedEvent) {
                for (Trigger trigger : triggeredActions) {
                    // The first matching trigger builds its actions onto this actor and marks the
                    // event handled. ObjectSet iteration order is unspecified, so when several
                    // triggers match, which one runs is not fixed.
                    if (trigger.trigger(event)) {
                        this.addAction(ActionSupplier.supplyAction(
                                new Json(),
                                trigger.getActionModel().actions,
                                CyletixEngine.getInstance().getScene().getScreenActors(),
                                actorModel));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Casts the global input processor to InputMultiplexer, which throws if it is anything else.
     * Disabling clears all four key flags so keys still held do not resume movement the next time
     * the actor is enabled.
     */
    public void becameMovable(boolean canMove) {
        this.canMove = canMove;
        if (canMove) {
            ((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(this);
        } else {
            ((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(getStage());
            for (int i = 0; i < movingState.size; i++) {
                movingState.set(i, false);
            }
        }

    }

    /**
     * The set is created lazily, and adding a trigger equal to one already present has no effect.
     */
    public void addTrigger(Trigger trigger) {
        if (triggeredActions == null) {
            triggeredActions = new ObjectSet<Trigger>();
        }
        triggeredActions.add(trigger);
    }

    /**
     * The same Image instance is handed out, so CyletixDialogActor's rescaling also changes this
     * actor's head.
     */
    Image getHead(){ return head;}

    /**
     * Returns true for the four arrows and left Control, so the multiplexer stops passing those
     * keys on. Key down sets a flag and key up clears it.
     */
    private boolean changeMovingState(boolean keyDown, int keyCode) {
        switch (keyCode) {
            case Input.Keys.UP:
                movingState.set(UP_INDEX, keyDown);
                return true;
            case Input.Keys.DOWN:
                movingState.set(DOWN_INDEX, keyDown);
                return true;
            case Input.Keys.LEFT:
                movingState.set(LEFT_INDEX, keyDown);
                return true;
            case Input.Keys.RIGHT:
                movingState.set(RIGHT_INDEX, keyDown);
                return true;
            case Input.Keys.CONTROL_LEFT:
                // In debug mode, holding left Control turns solidity off; releasing it gives the
                // model's solidity back.
                solid = actorModel.solid && (!CyletixEngine.getInstance().isDebug() || !keyDown);
                return true;
        }
        return false;
    }

    @Override
    public boolean keyDown(int keyCode) {
        // When the actor cannot move, keys are left unhandled for the other processors.
        return canMove && changeMovingState(true, keyCode);
    }

    @Override
    public boolean keyUp(int keyCode) {
        return canMove && changeMovingState(false, keyCode);
    }

    @Override
    public boolean keyTyped(char character) {
        // This and the touch and scroll callbacks below report nothing handled, so such input
        // continues to the next processor.
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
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

    public void setLocalSwitch(int id, boolean value){
        // BooleanArray.set throws IndexOutOfBoundsException when id is not below the number of
        // LocalSwitchId values.
        this.localSwitch.set(id, value);
    }

    public boolean getLocalSwitch(int index) {
        return localSwitch.get(index);
    }

    public ActorModel getModel() {
        return actorModel;
    }

    public void initAnimation(ChangeAnimationActionModel model){
        // Writes into the shared ActorModel, so the new settings replace the model's own until
        // changed again.
        actorModel.repeat = model.repeat;
        actorModel.revert = model.revert;
        actorModel.deltaFrame = model.deltaFrame;
        actorModel.deltaLoop = model.deltaLoop;
        actorModel.startFrame = model.startFrame;
        actorModel.endFrame = model.endFrame;
        // A positive deltaLoop waits before starting at startFrame. With zero, stepping continues
        // at once from the current frame and timer instead of jumping to startFrame.
        inPause = actorModel.deltaLoop > 0;
    }
}
