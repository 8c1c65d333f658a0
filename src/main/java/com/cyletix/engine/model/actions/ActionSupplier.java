/*
 * Builds scene2d Actions from JSON action nodes by reading the "action" string field and
 * dispatching to a builder stored in a static, unmodifiable map keyed by ActionType. Each builder
 * reads its typed model from the node with the given Json instance, asks CyletixActions to create
 * the action, and often binds a target actor found by id in the scene's actor map through
 * addTarget. Composite types such as CHOICE, DIALOG, PARALLEL, REPEAT and SEQUENCE recurse through
 * supplyAction or buildActionArray, so nested nodes are built depth-first before their container.
 * Conditions and choice answers get their tests from TestSupplier, which receives the same actors
 * map and parent actor.
 */
package com.cyletix.engine.model.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectMap;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.actions.Condition.Test;
import com.cyletix.engine.actions.Condition.TrueTest;
import com.cyletix.engine.actions.CropBackgroundAction;
import com.cyletix.engine.actions.DialogAction;
import com.cyletix.engine.actions.CyletixActions;
import com.cyletix.engine.actions.WaitKeyAction;
import com.cyletix.engine.actions.ZoomAction;
import com.cyletix.engine.model.ActorModel;
import com.cyletix.engine.model.ConditionModel;
import com.cyletix.engine.model.InterpolationModel;
import com.cyletix.engine.model.tests.TestSupplier;
import com.cyletix.engine.ui.CyletixTextActor;
import com.cyletix.engine.ui.screens.CyletixScene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ActionSupplier {
    /**
     * The logger is created at DEBUG level, so this logger's own level does not filter out the
     * debug traces for targets, dialogs and frame delays.
     */
    private static final Logger LOGGER = new Logger(ActionSupplier.class.getSimpleName(), Logger.DEBUG);
    /**
     * supplyAction reads this field to pick a builder, and its value must match an ActionType
     * constant name exactly because valueOf is case-sensitive.
     */
    private static final String ACTION_TYPE_FIELD_NAME = "action";
    /**
     * PARALLEL and SEQUENCE read their children from this field, which may hold either an array of
     * action nodes or a single action node.
     */
    private static final String ACTIONS_TYPE_FIELD_NAME = "actions";
    /**
     * This field is an optional container target for PARALLEL and SEQUENCE; when it is missing,
     * getString returns "", which addTarget treats the same as no id.
     */
    private static final String TARGET_TYPE_FIELD_NAME = "target";

    /**
     * Each builder takes the actors map, the Json reader, the action's JSON node and the parent
     * actor model, in that order, and returns the built Action; the map becomes unmodifiable when
     * class initialisation ends.
     */
    private static final Map<ActionType, QuadFunction<ObjectMap<String, Actor>, Json, JsonValue, ActorModel, Action>> ACTION_SUPPLIER;

    static {
        // Typed map
        Map<ActionType, QuadFunction<ObjectMap<String, Actor>, Json, JsonValue, ActorModel, Action>> actions = new HashMap<>();

        // ALPHA
        actions.put(ActionType.ALPHA, (actors, json, jsonData, parentActor) -> {
            AlphaActionModel model = json.readValue(AlphaActionModel.class, jsonData);
            Action result = CyletixActions.alpha(model.alpha, model.duration, InterpolationModel.getGdxValue(model.interpolation));
            // A null or empty target falls back to the light renderer actor itself, not to the
            // parent of that actor, which is what addTarget does for an empty id.
            if (model.target != null && !model.target.isEmpty()) {
                addTarget(result, model.target, actors);
            } else {
                addTarget(result, CyletixScene.LIGHT_RENDERER_NAME, actors);
            }
            return result;
        });
        // CHANGE_ANIMATION
        actions.put(ActionType.CHANGE_ANIMATION, (actors, json, jsonData, parentActor) -> CyletixActions.changeAnimationAction(json.readValue(ChangeAnimationActionModel.class, jsonData), actors));
        // CHANGE_BACKGROUND
        actions.put(ActionType.CHANGE_BACKGROUND, (actors, json, jsonData, parentActor) -> CyletixActions.changeBackground(json.readValue(ChangeBackgroundActionModel.class, jsonData), actors));
        // CHANGE_CURSOR
        actions.put(ActionType.CHANGE_CURSOR, (actors, json, jsonData, parentActor) -> CyletixActions.changeCursor(json.readValue(ChangeCursorActionModel.class, jsonData)));
        // CHANGE_DISPLAY
        actions.put(ActionType.CHANGE_DISPLAY, (actors, json, jsonData, parentActor) -> {
            ChangeDisplayActionModel model = json.readValue(ChangeDisplayActionModel.class, jsonData);
            Action result = CyletixActions.changeDisplay(model);
            // A null or empty target reaches addTarget, so the action targets the parent of the
            // light renderer actor.
            addTarget(result, model.target, actors);
            return result;
        });
        // CHANGE_SCREEN
        actions.put(ActionType.CHANGE_SCREEN, (actors, json, jsonData, parentActor) -> {
            ChangeScreenActionModel model = json.readValue(ChangeScreenActionModel.class, jsonData);
            // The next CyletixScene is constructed while the action is being built, not when the
            // action runs, so building this action several times creates a separate scene each
            // time.
            return CyletixActions.changeScreen(CyletixEngine.getInstance(), new CyletixScene(model.nextScreenId));
        });
        // CHANGE_VOLUME
        actions.put(ActionType.CHANGE_VOLUME, (actors, json, jsonData, parentActor) -> {
            ChangeVolumeActionModel model = json.readValue(ChangeVolumeActionModel.class, jsonData);
            return CyletixActions.changeVolume(model);
        });
        // CHOICE
        actions.put(ActionType.CHOICE, (actors, json, jsonData, parentActor) -> {
            DisplayChoiceActionModel model = json.readValue(DisplayChoiceActionModel.class, jsonData);
            Array<Action> dialogActions = new Array<>();
            DialogAction dialogAction = null;
            if (model.question != null) {
                dialogAction = CyletixActions.dialog((CyletixTextActor) actors.get(CyletixScene.TEXT_RENDERER_NAME), model.question, 0);
                dialogActions.add(dialogAction);
                if (model.question.beforeWaitAction != null) {
                    // The optional before-wait action is built as a single node and placed after
                    // the question but before the choice in the sequence.
                    dialogActions.add(supplyAction(json, model.question.beforeWaitAction.actions, actors, parentActor));
                }
            }

            // tests and displayTests have one entry per answer at the same index, and an answer
            // that lacks either test gets a TrueTest, so the indices stay aligned; answers must be
            // present because its size is read directly.
            Array<Test> tests = new Array<>(model.answers.size());
            Array<Test> displayTests = new Array<>(model.answers.size());
            for (ChoiceAnswerModel answer : model.answers) {
                if (answer.test != null) {
                    tests.add(TestSupplier.supplyCondition(json, answer.test, actors, parentActor));
                } else {
                    tests.add(new TrueTest());
                }
                if (Objects.nonNull(answer.displayTest)) {
                    displayTests.add(TestSupplier.supplyCondition(json, answer.displayTest, actors, parentActor));
                } else {
                    displayTests.add(new TrueTest());
                }
            }
            // The choice goes last, so it runs only after the question text and any before-wait
            // action have finished in the sequence.
            dialogActions.add(CyletixActions.choice((CyletixTextActor) actors.get(CyletixScene.CHOICE_RENDERER_NAME), model, tests, displayTests, dialogAction, actors));
            return CyletixActions.sequence(dialogActions);
        });
        // CLEAR_TEXT
        actions.put(ActionType.CLEAR_TEXT, (actors, json, jsonData, parentActor) -> {
            ClearTextActionModel model = json.readValue(ClearTextActionModel.class, jsonData);
            return CyletixActions.clearText((CyletixTextActor) actors.get(CyletixScene.TEXT_RENDERER_NAME), model);
        });

        // CLEAR_IMAGE
        actions.put(ActionType.CLEAR_IMAGE, (actors, json, jsonData, parentActor) -> {
            ClearImageActionModel model = json.readValue(ClearImageActionModel.class, jsonData);
            return CyletixActions.clearImage(model);
        });

        // COLOR
        actions.put(ActionType.COLOR, (actors, json, jsonData, parentActor) -> {
            ColorActionModel model = json.readValue(ColorActionModel.class, jsonData);
            ColorAction result = CyletixActions.color(model.color, model.duration, InterpolationModel.getGdxValue(model.interpolation));

            if (model.target != null && !model.target.isEmpty()) {
                addTarget(result, model.target, actors);
            } else {
                // With no target, the light renderer actor is set directly rather than through
                // addTarget, so an absent entry leaves a null target and no error is logged.
                result.setTarget(actors.get(CyletixScene.LIGHT_RENDERER_NAME));
            }
            return result;
        });
        // CONDITION
        actions.put(ActionType.CONDITION, (actors, json, jsonData, parentActor) -> {
            ConditionModel model = json.readValue(ConditionModel.class, jsonData);
            // The test is built from the raw "test" child node rather than from the deserialised
            // model, so TestSupplier receives the JSON exactly as written.
            Test test = TestSupplier.supplyCondition(json, jsonData.get("test"), actors, parentActor);
            return CyletixActions.condition(model, test);
        });
        // DELAY
        actions.put(ActionType.DELAY, (actors, json, jsonData, parentActor) -> {
            DelayActionModel model = json.readValue(DelayActionModel.class, jsonData);
            float duration = model.duration;
            // A positive frame count overrides the duration; for example, 30 frames at a one-frame
            // duration of 1/60 s gives 0.5 s, while frame 0 keeps model.duration.
            if (model.frame > 0) {
                LOGGER.debug("\t frame : " + model.frame);
                duration = CyletixEngine.getInstance().getOneFrameDurationInSeconds() * model.frame;
            }
            return CyletixActions.delay(duration);
        });
        // CROP_BACKGROUND
        actions.put(ActionType.CROP_BACKGROUND, (actors, json, jsonData, parentActor) -> {
            CropBackgroundActionModel model = json.readValue(CropBackgroundActionModel.class, jsonData);
            CropBackgroundAction result = CyletixActions.cropBackground(model);
            addTarget(result, model.target, actors);
            return result;
        });
        // DIALOG
        actions.put(ActionType.DIALOG, (actors, json, jsonData, parentActor) -> {
            DialogActionModel model = json.readValue(DialogActionModel.class, jsonData);
            LOGGER.debug("buildDialogAction");
            Array<Action> dialogActions = new Array<>();
            // Each text index adds the dialog line, then the optional before-wait action on the
            // last line only, then a wait for input, then a step that clears the labels; three
            // texts with a before-wait action give 3×3+1 = 10 actions.
            for (int i = 0; i < model.texts.size(); i++) {
                DialogAction dialogAction = CyletixActions.dialog((CyletixTextActor) actors.get(CyletixScene.TEXT_RENDERER_NAME), model, i);
                ArrayList<String> mouseKeys = new ArrayList<>();
                mouseKeys.add("left");
                // The wait listens for no keyboard keys and only for the "left" mouse button.
                WaitKeyAction waitKeyAction = CyletixActions.waitKey(new ArrayList<>(), mouseKeys);
                // A null id makes addTarget target the parent of the light renderer actor.
                addTarget(waitKeyAction, null, actors);
                dialogActions.add(dialogAction);
                if (i == model.texts.size() - 1 && model.beforeWaitAction != null) {
                    // This nested build uses a new Json rather than the caller's json, so settings
                    // on the caller's reader do not apply here.
                    dialogActions.add(supplyAction(new Json(), model.beforeWaitAction.actions, actors, parentActor));
                }
                dialogActions.add(waitKeyAction);
                // The anonymous action returns true on its first act, so it finishes in one step
                // and clears the dialog's label table before the next line; it does nothing when
                // getLabelTable returns null.
                dialogActions.add(CyletixActions.addAction(new Action() {
                    @Override
                    public boolean act(float delta) {
                        if (dialogAction.getLabelTable() != null) {
                            dialogAction.getLabelTable().clearChildren();
                        }
                        return true;
                    }
                }));
            }
            return CyletixActions.sequence(dialogActions);
        });
        // DISPLAY_TEXT
        actions.put(ActionType.DISPLAY_TEXT, (actors, json, jsonData, parentActor) -> {
            DisplayTextActionModel model = json.readValue(DisplayTextActionModel.class, jsonData);
            return CyletixActions.text((CyletixTextActor) actors.get(CyletixScene.TEXT_RENDERER_NAME), model);
        });

        // DISPLAY_IMAGE
        actions.put(ActionType.DISPLAY_IMAGE, (actors, json, jsonData, parentActor) -> {
            LOGGER.debug("buildDisplayImageAction");
            DisplayImageActionModel model = json.readValue(DisplayImageActionModel.class, jsonData);
            return CyletixActions.image(model);
        });
        // FADE_IN
        actions.put(ActionType.FADE_IN, (actors, json, jsonData, parentActor) -> {
            FadeActionModel model = json.readValue(FadeActionModel.class, jsonData);
            Action result = CyletixActions.fadeIn(model.duration, InterpolationModel.getGdxValue(model.interpolation));
            // Only a null target falls back to the light renderer itself; an empty string still
            // goes to addTarget, which then uses the light renderer's parent.
            if (Objects.isNull(model.target)) {
                addTarget(result, CyletixScene.LIGHT_RENDERER_NAME, actors);
            } else {
                addTarget(result, model.target, actors);
            }
            return result;
        });

        // FADE_OUT
        actions.put(ActionType.FADE_OUT, (actors, json, jsonData, parentActor) -> {
            FadeActionModel model = json.readValue(FadeActionModel.class, jsonData);
            Action result = CyletixActions.fadeOut(model.duration, InterpolationModel.getGdxValue(model.interpolation));
            // The target choice matches FADE_IN: a null target means the light renderer, while an
            // empty string means that actor's parent.
            if (Objects.isNull(model.target)) {
                addTarget(result, CyletixScene.LIGHT_RENDERER_NAME, actors);
            } else {
                addTarget(result, model.target, actors);
            }
            return result;
        });
        // LOCK_INPUT
        actions.put(ActionType.LOCK_INPUT, (actors, json, jsonData, parentActor) -> CyletixActions.lockInput());
        // MAKE_MOVABLE
        actions.put(ActionType.MAKE_MOVABLE, (actors, json, jsonData, parentActor) -> CyletixActions.makeMovable(json.readValue(MakeMovableActionModel.class, jsonData), actors));
        // MOVE_TO
        actions.put(ActionType.MOVE_TO, (actors, json, jsonData, parentActor) -> {
            MoveToActionModel model = json.readValue(MoveToActionModel.class, jsonData);
            Action result = CyletixActions.moveTo(model);
            addTarget(result, model.target, actors);
            return result;
        });
        // PARALLEL
        actions.put(ActionType.PARALLEL, (actors, json, jsonData, parentActor) -> {
            // The children are built in array order before the container, and the container then
            // gets its own target from the optional "target" field.
            Action result = CyletixActions.parallel(buildActionArray(jsonData.get(ACTIONS_TYPE_FIELD_NAME), actors, json, parentActor));
            addTarget(result, jsonData.getString(TARGET_TYPE_FIELD_NAME, ""), actors);
            return result;
        });
        // PLAY_MUSIC
        actions.put(ActionType.PLAY_MUSIC, (actors, json, jsonData, parentActor) -> CyletixActions.playMusic(json.readValue(PlayMusicActionModel.class, jsonData)));
        // PLAY_SOUND
        actions.put(ActionType.PLAY_SOUND, (actors, json, jsonData, parentActor) -> CyletixActions.playSound(json.readValue(PlaySoundActionModel.class, jsonData)));
        // REPEAT
        actions.put(ActionType.REPEAT, (actors, json, jsonData, parentActor) -> {
            RepeatActionModel model = json.readValue(RepeatActionModel.class, jsonData);
            // The nested actions node is built as a single action that is repeated model.times
            // times. The repeat takes its target, so the repeated action keeps its own.
            Action repeated = supplyAction(json, model.actions.actions, actors, parentActor);
            Action result = CyletixActions.repeat(model.times, repeated);
            result.setTarget(repeated.getTarget());
            return result;

        });
        // SCALE_TO
        actions.put(ActionType.SCALE_TO, (actors, json, jsonData, parentActor) -> {
            ScaleToActionModel model = json.readValue(ScaleToActionModel.class, jsonData);
            // The single scale value is used for both x and y, so this action always scales
            // uniformly.
            Action result = CyletixActions.scaleTo(model.scale, model.scale, model.duration);
            addTarget(result, model.target, actors);
            return result;
        });
        // SCREEN_CAPTURE
        actions.put(ActionType.SCREEN_CAPTURE, (actors, json, jsonData, parentActor) -> CyletixActions.screenCaptureAction());
        // SEQUENCE
        actions.put(ActionType.SEQUENCE, (actors, json, jsonData, parentActor) -> {
            // The children are built in array order and run one after another; the container
            // target follows the same rules as PARALLEL.
            Action result = CyletixActions.sequence(buildActionArray(jsonData.get(ACTIONS_TYPE_FIELD_NAME), actors, json, parentActor));
            addTarget(result, jsonData.getString(TARGET_TYPE_FIELD_NAME, ""), actors);
            return result;
        });
        // SET_BACKGROUND_IMAGE
        actions.put(ActionType.SET_BACKGROUND_IMAGE, (actors, json, jsonData, parentActor) -> CyletixActions.setBackgroundImage(json.readValue(SetBackgroundImageActionModel.class, jsonData), actors));
        // SET_GAME_VAR
        actions.put(ActionType.SET_GAME_VAR, (actors, json, jsonData, parentActor) -> CyletixActions.setGameVariable(json.readValue(SetGameVariableActionModel.class, jsonData)));

        // SET_LOCAL_SWITCH
        actions.put(ActionType.SET_LOCAL_SWITCH, (actors, json, jsonData, parentActor) -> CyletixActions.setLocalSwitch(json.readValue(SetLocalSwitchActionModel.class, jsonData)));
        // STOP_MUSIC
        actions.put(ActionType.STOP_MUSIC, (actors, json, jsonData, parentActor) -> CyletixActions.stopMusic(json.readValue(StopMusicActionModel.class, jsonData)));
        // TOUCHABLE
        actions.put(ActionType.TOUCHABLE, (actors, json, jsonData, parentActor) -> {
            TouchableActionModel model = json.readValue(TouchableActionModel.class, jsonData);
            // The model's touchable value is converted to the libgdx Touchable value before the
            // action is created.
            Action result = CyletixActions.touchable(TouchableModel.getGdxValue(model.touchable));
            addTarget(result, model.target, actors);
            return result;
        });
        // UNLOCK_INPUT
        actions.put(ActionType.UNLOCK_INPUT, (actors, json, jsonData, parentActor) -> CyletixActions.unlockInput());
        // VAR_OPERATION
        actions.put(ActionType.VAR_OPERATION, (actors, json, jsonData, parentActor) -> CyletixActions.variableOperation(json.readValue(VariableOperationModel.class, jsonData), actors));
        // WAIT_INPUT
        actions.put(ActionType.WAIT_INPUT, (actors, json, jsonData, parentActor) -> {
            WaitInputActionModel model = json.readValue(WaitInputActionModel.class, jsonData);
            // The model's key list and button list are passed unchanged to the wait action.
            WaitKeyAction result = CyletixActions.waitKey(model.keys, model.buttons);
            addTarget(result, model.target, actors);
            return result;
        });
        // ZOOM
        actions.put(ActionType.ZOOM, (actors, json, jsonData, parentActor) -> {
            ZoomActionModel model = json.readValue(ZoomActionModel.class, jsonData);
            ZoomAction result = CyletixActions.zoom(model);
            // A target that equals the orthographic-actor constant, ignoring case, gets a new bare
            // Actor at the virtual screen centre as its target, for example (640, 360) for a
            // 1280×720 virtual size; this actor is not in the actors map.
            if (ZoomAction.ORTHO_ACTOR.equalsIgnoreCase(model.target)) {
                Actor orthographicActor = new Actor();
                orthographicActor.setPosition(CyletixEngine.getInstance().getVirtualWidth() / 2.0F, CyletixEngine.getInstance().getVirtualHeight() / 2.0F);
                result.setTarget(orthographicActor);
            } else {
                addTarget(result, model.target, actors);
            }
            return result;
        });
        // Typed map now unmodifiable
        ACTION_SUPPLIER = Collections.unmodifiableMap(actions);
    }

    /**
     * The method accepts either a JSON array, which it builds element by element in order, or a
     * single action node, which it wraps as a one-element array; inserting at index i on the
     * growing array is the same as appending.
     */
    private static Array<Action> buildActionArray(final JsonValue actionArray, final ObjectMap<String, Actor> actors, final Json json, final ActorModel parentActor) {
        Array<Action> childActions = new Array<>();
        if (actionArray.isArray()) {
            for (int i = 0; i < actionArray.size; i++) {
                childActions.insert(i, supplyAction(json, actionArray.get(i), actors, parentActor));
            }
        } else {
            childActions.insert(0, supplyAction(json, actionArray, actors, parentActor));
        }
        return childActions;
    }

    /**
     * Supply an action based on the action type on the jsonData
     * If an action need a target it has to run ActionSupplier.addTarget
     *
     * @return the built action
     */
    public static Action supplyAction(Json json, JsonValue jsonData, final ObjectMap<String, Actor> actors, final ActorModel parentActor) {
        // ActionType.valueOf throws for an unknown name, and getString throws if the field is
        // absent, both before the null check; that check only catches an enum constant that has no
        // registered builder.
        QuadFunction<ObjectMap<String, Actor>, Json, JsonValue, ActorModel, Action> actionBuilder = ACTION_SUPPLIER.get(ActionType.valueOf(jsonData.getString(ACTION_TYPE_FIELD_NAME)));
        if (actionBuilder == null) {
            throw new IllegalArgumentException("Invalid action type: " + jsonData.getString(ACTION_TYPE_FIELD_NAME));
        }
        return actionBuilder.apply(actors, json, jsonData, parentActor);
    }

    /**
     * Add a target to the given action by searching for the actor with the given id in the map of actors.
     * If no id is given, the parent of the "Light" actor becomes the target. If no actors map is given, nothing is done.
     *
     * @param result   the action
     * @param actorId  the actorId of the actor to add
     * @param actors   the map of actors
     */
    private static void addTarget(Action result, String actorId, ObjectMap<String, Actor> actors) {
        // A null actors map leaves the action's target untouched.
        if (actors != null) {
            if (Objects.isNull(actorId) || actorId.isEmpty()) {
                // An empty or null id targets the parent of the light renderer actor, so this
                // branch requires the map to hold that actor.
                result.setTarget(actors.get(CyletixScene.LIGHT_RENDERER_NAME).getParent());
            } else {
                // An id with no matching actor only logs an error and leaves the action's current
                // target unchanged.
                if (actors.get(actorId) != null) {
                    LOGGER.debug("action target will be " + actors.get(actorId));
                    result.setTarget(actors.get(actorId));
                } else {
                    LOGGER.error("No actor found for id " + actorId);
                }
            }
        }
    }
}
