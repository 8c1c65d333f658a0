/*
 * Holds an action chain until one of a configured set of keys or mouse buttons is pressed on the
 * actor it is attached to. The setters turn configured names into codes. handle routes key-down
 * and touch-down events to a matching check. A match deactivates the action and returns true,
 * which EventAction reports as completion; all other events are left unhandled.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputEvent.Type;
import com.badlogic.gdx.scenes.scene2d.actions.EventAction;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Logger;

import java.util.ArrayList;

/**
 * Wait for a specific keyboard or mouse input.
 */
public class WaitKeyAction extends EventAction<InputEvent> {
	private static final Logger LOGGER = new Logger(WaitKeyAction.class.getSimpleName(), Logger.DEBUG);

	private IntArray acceptedKeyCode;

	private IntArray acceptedMouseCode;

	WaitKeyAction() {
		super(InputEvent.class);
		acceptedKeyCode = new IntArray();
	}

	/** {@inheritDoc}. */
	@Override
	public boolean handle(final InputEvent event) {
		if (event.getType().equals(Type.keyDown)) {
			return handleKeyboardInput(event);
		} else if (event.getType().equals(Type.touchDown)) {
			return handleMouseInput(event);
		}
		return false;
	}

	private boolean handleKeyboardInput(final InputEvent event) {
		LOGGER.debug("Start handle event " + Type.keyDown + " for key code " + event.getKeyCode());
		if (acceptedKeyCode.contains(event.getKeyCode())) {
			LOGGER.debug(Type.keyDown + " handled");
			// Deactivating stops further events from being handled once a match has ended the
			// wait.
			setActive(false);
			return true;
		}
		return false;
	}

	private boolean handleMouseInput(final InputEvent event) {
		LOGGER.debug("Start handle event " + Type.touchDown + " for button " + event.getButton());
		if (acceptedMouseCode.contains(event.getButton())) {
			LOGGER.debug(Type.touchDown + " handled");
			setActive(false);
			return true;
		}
		return false;
	}

	/** {@inheritDoc}. */
	@Override
	public void reset() {
		super.reset();
		acceptedKeyCode = null;
		acceptedMouseCode = null;
	}

	void setAcceptedKeys(final ArrayList<String> acceptedKeys) {
		// Each call replaces any earlier list. Names the library does not recognise become -1
		// instead of throwing.
		acceptedKeyCode = new IntArray();
		for (final String keyName : acceptedKeys) {
			acceptedKeyCode.add(Input.Keys.valueOf(keyName));
		}
	}

	void setAcceptedMouseCode(final ArrayList<String> acceptedMouseButtons) {
		acceptedMouseCode = new IntArray();
		for (final String button : acceptedMouseButtons) {
			// Only "left", in any letter case, is recognised and other button names are skipped,
			// so an empty or unrecognised list means no click ends the wait.
			if ("left".equals(button.toLowerCase())) {
				acceptedMouseCode.add(Input.Buttons.LEFT);
				acceptedMouseCode.add(255);
			}
		}

	}
}
