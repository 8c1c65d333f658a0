/*
 * Shows a vertical list of answer buttons and waits until the player picks one. On the first act
 * it may switch the mouse cursor, then builds a skin and buttons from the model, using tests to
 * decide which answers appear and displayTests to decide which of those are clickable. Clicking
 * fires a ChoiceDoneEvent carrying the answer's actions; handle then queues them on the actor,
 * clears the dialog's label table, disposes the button texture and marks the choice done.
 */
package com.cyletix.engine.actions.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.EventAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.actions.Condition.Test;
import com.cyletix.engine.actions.DialogAction;
import com.cyletix.engine.events.ChoiceDoneEvent;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.actions.ActionModel;
import com.cyletix.engine.model.actions.ActionSupplier;
import com.cyletix.engine.model.actions.ChoiceAnswerModel;
import com.cyletix.engine.model.actions.DisplayChoiceActionModel;
import com.cyletix.engine.model.actions.TextSize;
import com.cyletix.engine.model.actions.TextStyle;
import com.cyletix.engine.ui.CyletixActor;
import com.cyletix.engine.ui.CyletixTextActor;

/**
 * Display choices
 */
public class DisplayChoiceAction extends EventAction<ChoiceDoneEvent> {
    private static final Logger LOGGER = new Logger(DisplayChoiceAction.class.getSimpleName(), Logger.DEBUG);

    private CyletixTextActor choiceRenderer;
    private DisplayChoiceActionModel model;
    /**
     * One entry per answer, at the same index; a failing test hides that answer entirely.
     */
    private Array<Test> tests;
    /**
     * One entry per answer, read only for shown answers; a failing test shows model.disabledChoice
     * instead, with no click listener.
     */
    private Array<Test> displayTests;
    private Label mouseLabel;
    private Action subActions;
    private DialogAction dialogAction;
    // The buttons' one-pixel texture, released once a choice is made and the buttons are gone.
    private Texture white;
    /**
     * Set only by handle; act cannot finish before it is true.
     */
    private boolean choiceDone = false;

    public DisplayChoiceAction() {
        super(ChoiceDoneEvent.class);
    }

    @Override
    public void reset() {
        super.reset();
        this.choiceRenderer = null;
        this.model = null;
        this.mouseLabel = null;
        this.tests = null;
        this.subActions = null;
        this.dialogAction = null;
        this.white = null;
        this.choiceDone = false;
    }

    @Override
    public boolean handle(ChoiceDoneEvent event) {
        LOGGER.debug("End");
        // The user object is cast to ActionModel, the answer's actions set on the button. When it
        // is null, nothing is queued and the choice still ends.
        if (event.getUserObject() != null) {
            // The actor must be a CyletixActor because its model is passed to build the
            // sub-actions.
            subActions = ActionSupplier.supplyAction(new Json(), ((ActionModel) event.getUserObject()).actions, CyletixEngine.getInstance().getScene().getScreenActors(), ((CyletixActor) actor).getModel());
            actor.addAction(subActions);
        }
        if (dialogAction != null && dialogAction.getLabelTable() != null) {
            dialogAction.getLabelTable().clearChildren();
        }
        // white is set only in createDisplay, so this relies on act having built the display
        // first; by now the click listener has already cleared the buttons.
        white.dispose();
        choiceDone = true;
        return true;
    }

    @Override
    public boolean act(float delta) {
        // EventAction.act marks the action active afterwards, so the cursor and buttons are built
        // once per start.
        if (!isActive()) {
            LOGGER.debug("Start act");
            if (model.cursor != null) {
                Gdx.graphics.setCursor(Gdx.graphics.newCursor(CyletixAssetManager.getInstance().getMouseImage(model.cursor), 0, 0));
            }

            createDisplay();
        }
        // EventAction.act returns true once handle has returned true, and handle sets choiceDone
        // in the same call, so both flip together.
        return super.act(delta) && choiceDone;
    }

    private void createDisplay() {
        // This font at model.size is the skin's default font, while the buttons use MEDIUM size
        // whatever model.size is.
        BitmapFont font = TextActionUtils.getFontFromSize(model.font, model.size, TextStyle.DEFAULT);
        Skin skin = new Skin();
        // A 1x1 white pixmap is uploaded to a texture so that tinted drawables can be made from
        // it. The pixmap is freed once it is copied; the texture lives until handle.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        white = new Texture(pixmap);
        skin.add("white", white);
        pixmap.dispose();
        skin.add("default", font);
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = skin.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle.down = skin.newDrawable("white", Color.DARK_GRAY);
        textButtonStyle.checked = skin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.over = skin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.font = TextActionUtils.getFontFromSize(model.font, TextSize.MEDIUM, TextStyle.DEFAULT);
        skin.add("default", textButtonStyle);

        // The disabled style is never added to the skin; it is passed straight to buttons and
        // stays dark gray in every state.
        TextButton.TextButtonStyle disabled = new TextButton.TextButtonStyle();
        disabled.up = skin.newDrawable("white", Color.DARK_GRAY);
        disabled.down = skin.newDrawable("white", Color.DARK_GRAY);
        disabled.checked = skin.newDrawable("white", Color.DARK_GRAY);
        disabled.over = skin.newDrawable("white", Color.DARK_GRAY);
        disabled.font = TextActionUtils.getFontFromSize(model.font, TextSize.MEDIUM, TextStyle.DEFAULT);

        VerticalGroup choiceGroup = new VerticalGroup();
        choiceGroup.setDebug(CyletixEngine.getInstance().isDebug());
        choiceGroup.setVisible(true);
        choiceGroup.align(Align.center);
        TextButton textButton;
        // Tests are read by answer index, so tests and displayTests each need at least
        // model.answers.size() entries.
        for (int i = 0; i < model.answers.size(); i++) {
            ChoiceAnswerModel answer = model.answers.get(i);
            if (tests.get(i).test()) {
                // The answer's actions become the button's user object and are later carried by
                // ChoiceDoneEvent.
                textButton = new TextButton(TextActionUtils.createTextWithGameVar(answer.text), skin);
                textButton.setUserObject(answer.actions);

                if (displayTests.get(i).test()) {
                    textButton.addListener(new ChangeListener() {
                                               @Override
                                               public void changed(ChangeEvent event, Actor actor) {
                                                   if (CyletixEngine.getInstance().getCursor() != null) {
                                                       Gdx.graphics.setCursor(Gdx.graphics.newCursor(CyletixAssetManager.getInstance().getMouseImage(CyletixEngine.getInstance().getCursor()), 0, 0));
                                                   } else {
                                                       Gdx.graphics.setSystemCursor(Cursor.SystemCursor.Arrow);
                                                   }
                                                   // The buttons are removed before firing; the actor
                                                   // here is the clicked button, whose user object the
                                                   // event carries.
                                                   choiceRenderer.clearChildren();
                                                   getActor().fire(new ChoiceDoneEvent(actor.getUserObject()));
                                               }
                                           }
                    );
                } else {
                    // A failing display test replaces the button with one that shows
                    // disabledChoice in the disabled style, with no user object and no listener.
                    textButton = new TextButton(TextActionUtils.createTextWithGameVar(model.disabledChoice), disabled);
                }
                // Enables libGDX color markup on the label's font, so tags such as [RED] in the
                // text are parsed rather than shown.
                textButton.getLabel().getStyle().font.getData().markupEnabled = true;
                choiceGroup.addActor(textButton);
            }
        }
        choiceGroup.pack();
        // Scale is window height over virtual height: a 1080-pixel window with a 720-unit virtual
        // height gives 1.5, so a 200-unit border becomes 300 pixels tall.
        float scale = (float) Gdx.graphics.getHeight() / CyletixEngine.getInstance().getVirtualHeight();
        float borderHeight = scale * CyletixEngine.getInstance().getVirtualBorderHeight();

        choiceRenderer.clearChildren();
        // The group is bottom-aligned in an expanding cell as tall as the scaled border.
        choiceRenderer.add(choiceGroup).expand().height(borderHeight).bottom();
        mouseLabel.setText("");
    }

    public void setChoiceRenderer(CyletixTextActor choiceRenderer) {
        this.choiceRenderer = choiceRenderer;
    }

    public void setMouseLabel(Label mouseLabel) {
        this.mouseLabel = mouseLabel;
    }

    public void setModel(DisplayChoiceActionModel model) {
        this.model = model;
    }

    public void setTests(Array<Test> tests) {
        this.tests = tests;
    }

    public void setDisplayTests(Array<Test> displayTests) {
        this.displayTests = displayTests;
    }

    public void setDialogAction(DialogAction dialogAction) {
        this.dialogAction = dialogAction;
    }

}
