/*
 * Turns JSON action descriptions into libGDX scene2d Action objects. buildAction reads the
 * "action" field of a description to pick a kind. It deserializes the "data" field into the
 * matching model class with the given Json and hands that model to a private builder, which asks
 * CyletixActions for the action. The parallel, sequence and repeat builders call buildAction again
 * on nested descriptions, so whole trees are built depth first. Most builders then attach a target
 * from the shared name-to-actor map through addTarget, which falls back to the parent of the actor
 * named "Light" when no name is given.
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
import com.cyletix.engine.actions.CyletixActions;
import com.cyletix.engine.actions.WaitKeyAction;
import com.cyletix.engine.actions.ZoomAction;
import com.cyletix.engine.model.InterpolationModel;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.ui.CyletixActor;
import com.cyletix.engine.ui.CyletixScene;
import com.cyletix.engine.ui.CyletixTextActor;
import com.cyletix.game.Cyletix;

public class ActionFactory {

	/**
	 * Created at DEBUG level so the builders' debug traces pass this logger's own filter.
	 */
	private static final Logger logger = new Logger(
			ActionFactory.class.getSimpleName(), Logger.DEBUG);
	/**
	 * These values are matched against the "action" field of a description, and each one selects
	 * one case in buildAction.
	 */
	private static final String alphaAction = "alpha";
	private static final String changeScreenAction = "changeScreen";
	private static final String changeColorAction = "changeColor";
	private static final String delayAction = "delay";
	private static final String dialogAction = "dialog";
	private static final String displayTextAction = "displayText";
	private static final String fadeInAction = "fadeIn";
	private static final String fadeOutAction = "fadeOut";
	private static final String hideDialogAction = "hideDialog";
	/**
	 * Unlike the other names, the JSON value for this kind keeps the "Action" suffix, so
	 * descriptions must write "makeMovableAction".
	 */
	private static final String makeMovableAction = "makeMovableAction";
	private static final String moveToAction = "moveTo";
	private static final String parallelAction = "parallel";
	private static final String playMusicAction = "playMusic";
	private static final String playSoundAction = "playSound";
	private static final String repeatAction = "repeat";
	private static final String setGameVariableAction = "setGameVariable";
	private static final String sequenceAction = "sequence";
	private static final String stopMusicAction = "stopMusic";
	private static final String waitKeyAction = "waitKey";
	private static final String zoomAction = "zoom";
	/**
	 * Key of the payload: a model object for most kinds, or either one description or an array of
	 * them for parallel and sequence.
	 */
	private static final String dataFieldName = "data";
	private static final String actionFieldName = "action";
	/**
	 * Read only by parallel and sequence, from the top level of the description next to "action",
	 * not from inside "data".
	 */
	private static final String targetDataFieldName = "target";

	/**
	 * Builds an action from its JSON description
	 * 
	 * @param json
	 * @param jsonData
	 * @param actors
	 * @return
	 */
	public static Action buildAction(Json json, JsonValue jsonData,
			ObjectMap<String, Actor> actors) {
		// Every description must carry an "action" field, and its value is matched
		// case-sensitively by the switch below.
		String actionToBuild = jsonData.getString(actionFieldName);
		switch (actionToBuild) {
		case alphaAction:
			return buildAlphaAction(
					json.readValue(AlphaActionModel.class, jsonData.get(dataFieldName)), actors);
		case changeScreenAction:
			return buildChangeScreenAction(json.readValue(
					ChangeScreenActionModel.class, jsonData.get(dataFieldName)));
		case changeColorAction:
			return buildChangeColorAction(
					json.readValue(ColorActionModel.class, jsonData.get(dataFieldName)), actors);
		case delayAction:
			return buildDelayAction(json.readValue(DelayActionModel.class,
					jsonData.get(dataFieldName)));
		case dialogAction:
			return buildDialogAction(json.readValue(DialogActionModel.class,
					jsonData.get(dataFieldName)), actors);
		case displayTextAction:
			return buildDisplayTextAction(json.readValue(
					DisplayTextActionModel.class, jsonData.get(dataFieldName)), actors);
		case fadeInAction:
			return buildFadeInAction(
					json.readValue(FadeActionModel.class, jsonData.get(dataFieldName)), actors);
		case fadeOutAction:
			return buildFadeOutAction(
					json.readValue(FadeActionModel.class, jsonData.get(dataFieldName)), actors);
		case hideDialogAction:
			return buildHideDialogAction(json.readValue(
					HideDialogActionModel.class, jsonData.get(dataFieldName)));
		case makeMovableAction:
			return buildMakeMovableAction(json.readValue(
					MakeMovableActionModel.class, jsonData.get(dataFieldName)), actors);
		case moveToAction:
			return buildMoveToAction(json.readValue(
					CyletixMoveToActionModel.class, jsonData.get(dataFieldName)), actors);
		case parallelAction:
			// Parallel and sequence receive the whole description, because they read both "data"
			// and the top-level "target" themselves.
			return buildParallelAction(json, jsonData, actors);
		case playMusicAction:
			return buildPlayMusicAction(json.readValue(
					PlayMusicActionModel.class, jsonData.get(dataFieldName)), actors);
		case playSoundAction:
			return buildPlaySoundAction(json.readValue(
					PlaySoundActionModel.class, jsonData.get(dataFieldName)), actors);
		case repeatAction:
			// Repeat also needs the Json instance, because its nested action is built by a
			// recursive buildAction call.
			return buildRepeatAction(json, json.readValue(
					RepeatActionModel.class, jsonData.get(dataFieldName)), actors);
		case setGameVariableAction:
			return buildSetGameVariableAction(json.readValue(
					SetGameVariableActionModel.class, jsonData.get(dataFieldName)));
		case sequenceAction:
			return buildSequenceAction(json, jsonData, actors);
		case stopMusicAction:
			return buildStopMusicAction(json.readValue(
					StopMusicActionModel.class, jsonData.get(dataFieldName)));
		case waitKeyAction:
			return buildWaitKeyAction(
					json.readValue(WaitKeyActionModel.class, jsonData.get(dataFieldName)), actors);
		case zoomAction:
			return buildZoomAction(
					json.readValue(ZoomActionModel.class, jsonData.get(dataFieldName)), actors);
		default:
			// An unknown kind does not stop loading. It is logged, and an alpha action to 0.5 is
			// returned in its place with no target set here.
			logger.error("Unknown action to finder " + actionToBuild);
			return CyletixActions.alpha(0.5f);
		}

	}

	private static Action buildAlphaAction(AlphaActionModel alphaModel, ObjectMap<String, Actor> actors) {
		logger.debug("buildAlphaAction");
		// Interpolation names from the model are translated into libGDX Interpolation instances by
		// InterpolationModel.
		Action result = CyletixActions.alpha(alphaModel.alpha, alphaModel.duration,
				InterpolationModel.getGdxValue(alphaModel.interpolation));
		addTarget(result, alphaModel.target,actors);
		return result;

	}

	private static Action buildChangeScreenAction(ChangeScreenActionModel model) {
		logger.debug("buildChangeScreenAction");
		// A new CyletixScene is built from the id each time this description is turned into an
		// action, and it is passed along with the game singleton.
		return CyletixActions
				.changeScreen(Cyletix.getInstance(), new CyletixScene(model.nextScreenId));
	}

	private static Action buildChangeColorAction(ColorActionModel colorData, ObjectMap<String, Actor> actors) {
		logger.debug("buildChangeColorAction");
		ColorAction result = CyletixActions.color(colorData.color, colorData.duration,
				InterpolationModel.getGdxValue(colorData.interpolation));
		// Unlike addTarget, an empty or missing target here selects the "Light" actor itself
		// rather than its parent.
		if (colorData.target == null || colorData.target.isEmpty()) {
			result.setTarget(actors.get("Light"));
		} else {
			addTarget(result, colorData.target,actors);
		}
		return result;
	}

	private static Action buildDelayAction(DelayActionModel delayActionModel) {
		logger.debug("buildDelayAction");
		float duration = delayActionModel.duration;
		// A positive frame count overrides duration, while zero or a negative count keeps it. For
		// example, frame 90 gives (1/60)*90 = 1.5 seconds, whatever duration says.
		if (delayActionModel.frame > 0) {
			logger.debug("\t frame : " + delayActionModel.frame);
			// frame count converted to seconds at 60 frames per second
			duration = (1f / 60f) * delayActionModel.frame;
		}
		logger.debug("\t duration : " + duration);
		return CyletixActions.delay(duration);
	}

	private static Action buildDialogAction(DialogActionModel dialogActionModel,
			ObjectMap<String, Actor> actors) {
		logger.debug("buildDialogAction");
		// The cast means the speaker named in the model must be a CyletixActor in the map.
		return CyletixActions.dialog(
				(CyletixActor) actors.get(dialogActionModel.speaker), dialogActionModel);
	}

	private static Action buildDisplayTextAction(DisplayTextActionModel model,
			ObjectMap<String, Actor> actors) {
		logger.debug("buildDisplayTextAction");
		// The text actor is always looked up by CyletixScene.TEXT_RENDERER_NAME, never by a name
		// taken from the model.
		return CyletixActions.text((CyletixTextActor) actors.get(CyletixScene.TEXT_RENDERER_NAME),
				model);
	}

	private static Action buildFadeInAction(FadeActionModel model, ObjectMap<String, Actor> actors) {
		
		logger.debug("buildFadeInAction");
		// This follows the same pattern as alpha: build with the converted interpolation, then
		// attach the named target or the default one.
		Action result = CyletixActions.fadeIn(model.duration, InterpolationModel.getGdxValue(model.interpolation));
		addTarget(result,model.target,actors);
		return result;
	}

	private static Action buildFadeOutAction(FadeActionModel model, ObjectMap<String, Actor> actors) {

		logger.debug("buildFadeInAction");
		Action result = CyletixActions.fadeOut(model.duration,InterpolationModel.getGdxValue(model.interpolation));
		addTarget(result,model.target,actors);
		return result;
	}

	private static Action buildHideDialogAction(HideDialogActionModel model) {
		logger.debug("buildHideDialogAction");
		return CyletixActions.hideDialog(model.duration);
	}

	private static Action buildMakeMovableAction(MakeMovableActionModel makeMovableModel, ObjectMap<String, Actor> actors) {
		logger.debug("buildMakeMovableAction");
		// The whole actor map goes to makeMovable, which resolves actors itself, so addTarget is
		// not called.
		return CyletixActions.makeMovable(makeMovableModel,actors);
	}

	private static Action buildMoveToAction(CyletixMoveToActionModel cyletixMoveToActionModel,
			ObjectMap<String, Actor> actors) {
		logger.debug("buildMoveToAction");
		// The model is passed whole, so destinations, alignment and interpolation are read by
		// CyletixActions.moveTo; only the target is resolved here.
		Action result = CyletixActions.moveTo(cyletixMoveToActionModel);
		addTarget(result, cyletixMoveToActionModel.target,actors);
		return result;
	}

	private static Action buildParallelAction(Json json, JsonValue jsonData,
			ObjectMap<String, Actor> actors) {
		logger.debug("buildParallelAction");
		Array<Action> childAction = new Array<Action>();
		JsonValue actionArray = jsonData.get(dataFieldName);
		// "data" may be an array of descriptions or a single description, and a single object
		// becomes a one-element group. Array order is kept because element i is inserted at
		// position i.
		if(actionArray.isArray()){ 
			for (int i = 0; i < actionArray.size; i++) {
				childAction.insert(i, buildAction(json, actionArray.get(i),actors));
			}
		}else {
			childAction.insert(0, buildAction(json, actionArray,actors));
		}
		Action result = CyletixActions.parallel(childAction);
		// A missing "target" reads as "", which makes addTarget fall back to the Light actor's
		// parent.
		addTarget(result, jsonData.getString(targetDataFieldName, ""),actors);
		return result;
	}

	private static Action buildPlayMusicAction(PlayMusicActionModel playMusicActionModel,
			ObjectMap<String, Actor> actors) {
		logger.debug("buildPlayMusicAction");
		// The music is looked up by name in the asset manager singleton when the action is built,
		// not when it runs.
		Action result = CyletixActions.playMusic(playMusicActionModel.duration, playMusicActionModel.loop, CyletixAssetManager.getInstance().getMusic(playMusicActionModel.music),playMusicActionModel.volume);
		addTarget(result, playMusicActionModel.target,actors);
		return result;
	}

	private static Action buildPlaySoundAction(PlaySoundActionModel playSoundActionModel,
			ObjectMap<String, Actor> actors) {
		logger.debug("buildPlaySoundAction");
		// As with music, the sound is fetched from the asset manager while building, and its
		// volume comes straight from the model.
		Action result = CyletixActions.playSound(CyletixAssetManager.getInstance().getSound(playSoundActionModel.sound),playSoundActionModel.volume);
		addTarget(result, playSoundActionModel.target,actors);
		return result;
	}

	private static Action buildRepeatAction(Json json, RepeatActionModel repeatActionModel,
			ObjectMap<String, Actor> actors) {
		logger.debug("buildRepeatAction");
		// The repeat count and the nested description come from the model. The child is built with
		// the same actor map, so names inside a repeat resolve the same way as top-level ones.
		return CyletixActions.repeat(repeatActionModel.times,buildAction(json, repeatActionModel.action.actions, actors));
	}

	private static Action buildSetGameVariableAction(SetGameVariableActionModel setGameVariableActionModel) {
		logger.debug("buildSetGameVariableAction");
		return CyletixActions.setGameVariable(setGameVariableActionModel);
    }

	private static Action buildSequenceAction(Json json, JsonValue jsonData,
			ObjectMap<String, Actor> actors) {
		logger.debug("buildSequenceAction");
		// Children are gathered exactly as in buildParallelAction; only the combining call
		// differs, which runs them one after another.
		Array<Action> childAction = new Array<Action>();
		JsonValue actionArray = jsonData.get(dataFieldName);
		if(actionArray.isArray()){ 
			for (int i = 0; i < actionArray.size; i++) {
				childAction.insert(i, buildAction(json, actionArray.get(i),actors));
			}
		}else {
			childAction.insert(0, buildAction(json, actionArray,actors));
		}
		Action result = CyletixActions.sequence(childAction);
		addTarget(result, jsonData.getString(targetDataFieldName, ""),actors);
		return result;
	}
	
	private static Action buildStopMusicAction(StopMusicActionModel stopMusicActionModel) {
		logger.debug("buildStopMusicAction");
		// The music is looked up by name at build time, as in buildPlayMusicAction, and no target
		// is attached.
		return CyletixActions.stopMusic(stopMusicActionModel.duration, CyletixAssetManager.getInstance().getMusic(stopMusicActionModel.music));
	}

	private static Action buildWaitKeyAction(WaitKeyActionModel model,
			ObjectMap<String, Actor> actors) {
		logger.debug("buildWaitAction");
		// The key list from the model is passed unchanged, and the wait action then gets the usual
		// target resolution.
		WaitKeyAction result = CyletixActions.waitKey(model.keys);
		addTarget(result, model.target,actors);
		return result;
	}

	private static Action buildZoomAction(ZoomActionModel model, ObjectMap<String, Actor> actors) {
		logger.debug("buildWaitAction");
		ZoomAction result = CyletixActions.zoom(model);
		// A target of "ORTHO", in any letter case, bypasses the actor map entirely.
		if("ORTHO".equalsIgnoreCase(model.target)){
			// placeholder actor standing for the orthographic camera
			Actor orthoActor = new Actor();
			orthoActor.setPosition(1920.0f, 1080.0f);
			result.setTarget(orthoActor);
		} else{
			addTarget(result, model.target,actors);
		}
		return result;

	}

	/**
	 * Sets the named actor as target; without a name, the parent of the "Light" actor is used
	 * 
	 * @param result
	 * @param actionTarget
	 * @param actors
	 */
	private static void addTarget(Action result, String actionTarget,ObjectMap<String, Actor> actors) {
		// With a null map nothing is set, so the action keeps whatever target it already had.
		if(actors != null){
			if(actionTarget != null && !actionTarget.isEmpty()){
				// An unknown name only logs a message, and this method then leaves the action's
				// target untouched.
				if(actors.get(actionTarget) != null){
					logger.debug("action target will be "+actors.get(actionTarget));
					result.setTarget(actors.get(actionTarget));
				}else {
					logger.debug("No actor found for id "+actionTarget);
				}
			}else {
				// An actor named "Light" must be in the map whenever the name is null or empty.
				// Its parent, not the Light actor itself, becomes the target.
				result.setTarget(actors.get("Light").getParent());
			}
		}		
	}

}
