/*
 * Builds the engine's scene2d actions from data models. Each static method obtains an instance
 * from libGDX's action pool through Actions.action, fills it from the model and any collaborators
 * passed in, and returns it without running it. Some inputs are converted once here, such as actor
 * names looked up in the actors map, music and sound handles from the asset manager, key names,
 * and interpolation or alignment names. Others stay in the model and are resolved only when the
 * action runs. Because instances are pooled, these methods must set everything an action needs on
 * every call.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectMap;
import com.cyletix.engine.actions.Condition.ConditionAction;
import com.cyletix.engine.actions.Condition.Test;
import com.cyletix.engine.actions.text.ClearImageAction;
import com.cyletix.engine.actions.text.ClearTextAction;
import com.cyletix.engine.actions.text.DisplayChoiceAction;
import com.cyletix.engine.actions.text.DisplayImageAction;
import com.cyletix.engine.actions.text.DisplayTextAction;
import com.cyletix.engine.actions.variable.GameVariableFinderFactory;
import com.cyletix.engine.actions.variable.SetGameVariableAction;
import com.cyletix.engine.actions.variable.SetLocalSwitchAction;
import com.cyletix.engine.inputs.InputToActionProcessor;
import com.cyletix.engine.model.AlignModel;
import com.cyletix.engine.model.ConditionModel;
import com.cyletix.engine.model.InterpolationModel;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.actions.ChangeAnimationActionModel;
import com.cyletix.engine.model.actions.ChangeBackgroundActionModel;
import com.cyletix.engine.model.actions.ChangeCursorActionModel;
import com.cyletix.engine.model.actions.ChangeDisplayActionModel;
import com.cyletix.engine.model.actions.ChangeVolumeActionModel;
import com.cyletix.engine.model.actions.ClearImageActionModel;
import com.cyletix.engine.model.actions.ClearTextActionModel;
import com.cyletix.engine.model.actions.CropBackgroundActionModel;
import com.cyletix.engine.model.actions.DialogActionModel;
import com.cyletix.engine.model.actions.DisplayChoiceActionModel;
import com.cyletix.engine.model.actions.DisplayImageActionModel;
import com.cyletix.engine.model.actions.DisplayTextActionModel;
import com.cyletix.engine.model.actions.MakeMovableActionModel;
import com.cyletix.engine.model.actions.MoveToActionModel;
import com.cyletix.engine.model.actions.PlayMusicActionModel;
import com.cyletix.engine.model.actions.PlaySoundActionModel;
import com.cyletix.engine.model.actions.SetBackgroundImageActionModel;
import com.cyletix.engine.model.actions.SetGameVariableActionModel;
import com.cyletix.engine.model.actions.SetLocalSwitchActionModel;
import com.cyletix.engine.model.actions.StopMusicActionModel;
import com.cyletix.engine.model.actions.VariableOperationModel;
import com.cyletix.engine.model.actions.ZoomActionModel;
import com.cyletix.engine.ui.CyletixTextActor;
import com.cyletix.engine.ui.screens.CyletixScene;

import java.util.ArrayList;

/**
 * Extending Actions lets callers reach these factories and the stock libGDX ones, such as delay or
 * fadeOut, through one class name.
 */
public class CyletixActions extends Actions {
	private static final Logger LOGGER = new Logger(CyletixActions.class.getSimpleName(), Logger.DEBUG);

	public static AddKeyInputProcessorAction addKeyInputProcessor(final InputToActionProcessor inputToActionProcessor) {
		final AddKeyInputProcessorAction addKeyInputProcessorAction = action(AddKeyInputProcessorAction.class);
		addKeyInputProcessorAction.setInputToActionProcessor(inputToActionProcessor);
		return addKeyInputProcessorAction;
	}

	public static ChangeAnimationAction changeAnimationAction(final ChangeAnimationActionModel model, final ObjectMap<String, Actor> actors) {
		ChangeAnimationAction action = action(ChangeAnimationAction.class);
		action.setModel(model);
		// The target name is resolved now, not when the action runs. A name missing from the map
		// gives null, and scene2d then targets the actor the action is added to.
		action.setTarget(actors.get(model.target));
		return action;
	}

	public static ChangeBackgroundAction changeBackground(final ChangeBackgroundActionModel model, final ObjectMap<String, Actor> actors) {
		ChangeBackgroundAction action = action(ChangeBackgroundAction.class);
		action.setModel(model);
		// This uses the same lookup as changeAnimationAction, so the named actor must already be
		// in the map when this action is built.
		action.setTarget(actors.get(model.target));
		return action;
	}

	public static ChangeScreenAction changeScreen(final Game game, final Screen newScreen) {
		// The factory itself does not change the screen; it only records the game and the screen
		// that should follow.
		final ChangeScreenAction changeScreenAction = action(ChangeScreenAction.class);
		changeScreenAction.setGame(game);
		changeScreenAction.setNextScreen(newScreen);
		return changeScreenAction;
	}

	/**
	 * Both test lists and the dialog are handed to the choice action as given; actors must hold a
	 * CyletixTextActor under TEXT_RENDERER_NAME, or the cast fails.
	 */
	public static DisplayChoiceAction choice(final CyletixTextActor choiceRenderer, final DisplayChoiceActionModel model, final Array<Test> tests,
			final Array<Test> displayTests, final DialogAction dialogAction, final ObjectMap<String, Actor> actors) {
		final DisplayChoiceAction displayChoiceAction = action(DisplayChoiceAction.class);
		displayChoiceAction.setChoiceRenderer(choiceRenderer);
		// The mouse label is taken from the scene's main text renderer, which need not be the
		// choiceRenderer passed in.
		displayChoiceAction.setMouseLabel(((CyletixTextActor) actors.get(CyletixScene.TEXT_RENDERER_NAME)).getMouseLabel());
		displayChoiceAction.setModel(model);
		displayChoiceAction.setDialogAction(dialogAction);
		displayChoiceAction.setTests(tests);
		displayChoiceAction.setDisplayTests(displayTests);
		return displayChoiceAction;
	}

	public static ChangeCursorAction changeCursor(final ChangeCursorActionModel model) {
		final ChangeCursorAction action = action(ChangeCursorAction.class);
		action.setModel(model);
		return action;
	}

	public static ChangeDisplayAction changeDisplay(final ChangeDisplayActionModel model) {
		final ChangeDisplayAction action = action(ChangeDisplayAction.class);
		action.setModel(model);
		return action;
	}

	public static ChangeVolumeAction changeVolume(final ChangeVolumeActionModel model) {
		final ChangeVolumeAction action = action(ChangeVolumeAction.class);
		action.setDuration(model.duration);
		// The music is fetched from the asset manager while the action is built, so it must be
		// loaded by then; StopMusicAction instead fetches it when it begins.
		action.setMusic(CyletixAssetManager.getInstance().getMusic(model.music));
		action.setVolume(model.volume);
		// The model's interpolation name is converted to the libGDX Interpolation that the action
		// applies to its progress.
		action.setInterpolation(InterpolationModel.getGdxValue(model.interpolation));
		return action;
	}

	public static ClearTextAction clearText(final CyletixTextActor cyletixTextActor, final ClearTextActionModel model) {
		final ClearTextAction action = action(ClearTextAction.class);
		action.setModel(model);
		action.setTextRenderer(cyletixTextActor);
		return action;
	}

	public static ClearImageAction clearImage(final ClearImageActionModel model) {
		final ClearImageAction action = action(ClearImageAction.class);
		action.setModel(model);
		return action;
	}

	public static ConditionAction condition(final ConditionModel model, final Test test) {
		final ConditionAction action = action(ConditionAction.class);
		action.setModel(model);
		// The test is supplied by the caller rather than built from the model.
		action.setTest(test);
		return action;
	}

	public static CropBackgroundAction cropBackground(final CropBackgroundActionModel model) {
		CropBackgroundAction action = action(CropBackgroundAction.class);
		action.setModel(model);
		return action;
	}

	public static DialogAction dialog(final CyletixTextActor cyletixTextActor, final DialogActionModel model, final int currentSentence) {
		final DialogAction action = action(DialogAction.class);
		action.setModel(model);
		action.setTextRenderer(cyletixTextActor);
		// currentSentence is passed through unchanged, and no bounds are checked here.
		action.setCurrentSentence(currentSentence);
		return action;
	}

	/**
	 * The action is returned as obtained from the pool; like screenCaptureAction and unlockInput,
	 * it needs no configuration.
	 */
	public static LockInputAction lockInput() {
		return action(LockInputAction.class);
	}

	public static MakeMovableAction makeMovable(final MakeMovableActionModel model, final ObjectMap<String, Actor> actors) {
		final MakeMovableAction action = action(MakeMovableAction.class);
		// Only the target and the move flag are copied, and this action does not keep the model.
		action.setTarget(actors.get(model.target));
		action.setMove(model.move);
		return action;
	}
	
	public static VariableOperationAction variableOperation(final VariableOperationModel model, final ObjectMap<String, Actor> actors) {
		final VariableOperationAction variableOperationAction = action(VariableOperationAction.class);
		variableOperationAction.setModel(model);
		return variableOperationAction;
	}

	public static ParallelAction parallel(final Array<Action> actionList) {
		final ParallelAction result = action(ParallelAction.class);
		// Children are added in list order and each runs every frame until all have finished. An
		// empty list yields an action that completes on its first act.
		actionList.forEach(result::addAction);
		return result;
	}

	public static Action playMusic(final PlayMusicActionModel model) {
		final PlayMusicAction playMusicAction = action(PlayMusicAction.class);
		playMusicAction.setDuration(model.duration);
		playMusicAction.setLoop(model.loop);
		// As in changeVolume, the music handle is resolved at build time. Duration, loop flag and
		// volume are copied from the model unchanged.
		playMusicAction.setMusic(CyletixAssetManager.getInstance().getMusic(model.music));
		playMusicAction.setVolume(model.volume);
		return playMusicAction;
	}

	public static PlaySoundAction playSound(final PlaySoundActionModel model) {
		final PlaySoundAction playSoundAction = action(PlaySoundAction.class);
		// The sound is resolved from the asset manager at build time, like the music factories.
		playSoundAction.setSound(CyletixAssetManager.getInstance().getSound(model.sound));
		playSoundAction.setVolume(model.volume);
		return playSoundAction;
	}

	public static ScreenCaptureAction screenCaptureAction() {
		return action(ScreenCaptureAction.class);
	}

	public static SetGameVariableAction setGameVariable(final SetGameVariableActionModel setGameVariableActionModel) {
		final SetGameVariableAction setGameVariableAction = action(SetGameVariableAction.class);
		setGameVariableAction.setModel(setGameVariableActionModel);
		// The finder strategy is chosen from the model's finder value here, once per built action.
		setGameVariableAction.setGameVariableFinder(GameVariableFinderFactory.finder(setGameVariableActionModel.finder));
		return setGameVariableAction;
	}

	public static SetLocalSwitchAction setLocalSwitch(final SetLocalSwitchActionModel model) {
		final SetLocalSwitchAction action = action(SetLocalSwitchAction.class);
		action.setModel(model);
		return action;
	}

	public static SetBackgroundImageAction setBackgroundImage(final SetBackgroundImageActionModel model, final ObjectMap<String, Actor> actors) {
		final SetBackgroundImageAction result = action(SetBackgroundImageAction.class);
		// The named actor must be a SceneBackground, since the action casts its target. If the
		// name is missing, the actor this action is added to must be one instead.
		result.setTarget(actors.get(model.target));
		result.setModel(model);
		return result;
	}

	public static SequenceAction sequence(final Array<Action> actionList) {
		final SequenceAction result = action(SequenceAction.class);
		// Children run one after another in list order; an empty list gives a sequence that
		// completes on its first act.
		actionList.forEach(result::addAction);
		return result;
	}

	public static StopMusicAction stopMusic(final StopMusicActionModel model) {
		final StopMusicAction action = action(StopMusicAction.class);
		action.setModel(model);
		return action;
	}

	public static DisplayTextAction text(final CyletixTextActor cyletixTextActor, final DisplayTextActionModel model) {
		final DisplayTextAction action = action(DisplayTextAction.class);
		// The renderer is passed in rather than looked up by name, unlike choice, which reads the
		// mouse label through the actors map.
		action.setTextRenderer(cyletixTextActor);
		action.setModel(model);
		return action;
	}

	public static DisplayImageAction image(final DisplayImageActionModel model) {
		final DisplayImageAction action = action(DisplayImageAction.class);
		action.setModel(model);
		return action;
	}

	public static UnlockInputAction unlockInput() {
		return action(UnlockInputAction.class);
	}

	public static WaitKeyAction waitKey(final ArrayList<String> acceptedKeys, final ArrayList<String> acceptedMouse) {
		final WaitKeyAction waitKeyAction = action(WaitKeyAction.class);
		// Key names become key codes here. Mouse button names are filtered by WaitKeyAction, which
		// accepts only left.
		waitKeyAction.setAcceptedKeys(acceptedKeys);
		waitKeyAction.setAcceptedMouseCode(acceptedMouse);
		return waitKeyAction;
	}

	public static Action moveTo(final MoveToActionModel model) {
		final CyletixMoveToAction cyletixMoveToAction = action(CyletixMoveToAction.class);
		cyletixMoveToAction.setDuration(model.duration);
		cyletixMoveToAction.setInterpolation(InterpolationModel.getGdxValue(model.interpolation));
		cyletixMoveToAction.setAlignment(AlignModel.getGdxValue(model.alignment));
		// Duration, interpolation and alignment are fixed now. The x and y destinations stay as
		// text in the model and are resolved against game variables when the move begins.
		cyletixMoveToAction.setModel(model);
		return cyletixMoveToAction;
	}

	public static ZoomAction zoom(final ZoomActionModel model) {
		final ZoomAction zoomAction = action(ZoomAction.class);
		// The model's zoom is the camera zoom reached at the end. No target is set here, so the
		// pan aims at the actor the action is added to.
		zoomAction.setZoom(model.zoom);
		zoomAction.setDuration(model.duration);
		zoomAction.setInterpolation(InterpolationModel.getGdxValue(model.interpolation));
		// The alignment picks which point of the target the camera moves to, converted from the
		// model's name to a libGDX Align value.
		zoomAction.setAlignment(AlignModel.getGdxValue(model.alignment));
		return zoomAction;
	}

}
