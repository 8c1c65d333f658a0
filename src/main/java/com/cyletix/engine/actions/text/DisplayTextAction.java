/*
 * Shows a model's text in a Label over a timed span, revealing it letter by letter, fading it in,
 * or setting it at once. The text renderer and the model must be set before the action starts.
 * begin builds or picks the label, places it by the model's position and sets the duration, and
 * each update rewrites the label's text for the elapsed fraction. Labels at top, middle, bottom or
 * a named coordinate replace an earlier label of the same name, and reset clears all state so the
 * instance can run again.
 */
package com.cyletix.engine.actions.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.actions.CyletixActions;
import com.cyletix.engine.model.AlignModel;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.actions.DisplayTextActionModel;
import com.cyletix.engine.model.actions.TextMode;
import com.cyletix.engine.model.actions.TextStyle;
import com.cyletix.engine.ui.CyletixTextActor;

import java.util.Objects;

public class DisplayTextAction extends TemporalAction {
    private static final Logger LOGGER
            = new Logger(DisplayTextAction.class.getSimpleName(), Logger.DEBUG);


    private static final String TOP_TEXT_LABEL_ACTOR_NAME = "TOP_TEXT_LABEL";
    private static final String MID_TEXT_LABEL_ACTOR_NAME = "MID_TEXT_LABEL";
    private static final String BOT_TEXT_LABEL_ACTOR_NAME = "BOT_TEXT_LABEL";
    /**
     * Container the label is added to; it must be set through setTextRenderer before begin runs.
     */
    private CyletixTextActor textRenderer;
    private Label toEditLabel;
    private DisplayTextActionModel model;
    private String brutText;
    /**
     * Color tag text keyed by its offset in the variable-substituted text, put back into the text
     * as letters are revealed.
     */
    private IntMap<String> colorPosition;


    @Override
    protected void begin() {
        // Color tags are recorded by their start offset in the text with its game variables
        // replaced, as it is revealed, so they can be put back into the truncated
        // letter-by-letter text.
        colorPosition = TextActionUtils.patternPosition(TextActionUtils.IN_TEXT_COLOR_DETECTION_REGEXP,
                TextActionUtils.createTextWithGameVar(model.text));
        // The text without color tags sizes the letter-by-letter duration, so the tags do not add
        // reveal time, and is the text revealed letter by letter, the tags put back in place.
        brutText = TextActionUtils.replacePattern(TextActionUtils.IN_TEXT_COLOR_DETECTION_REGEXP, "", model.text);
        toEditLabel = new Label("",
                new Label.LabelStyle(CyletixAssetManager.getInstance()
                        .getFont(model.font, model.size, TextStyle.DEFAULT), Color.WHITE));

        // Markup is enabled on the font itself, so it holds for every label using that font, and
        // color tags are drawn as colors rather than shown as text.
        toEditLabel.getStyle().font.getData().markupEnabled = true;
        toEditLabel.setAlignment(AlignModel.getGdxValue(model.alignment));

        switch (model.position) {
            case TOP:
                textRenderer.removePreviousActor(TOP_TEXT_LABEL_ACTOR_NAME);
                toEditLabel.setName(TOP_TEXT_LABEL_ACTOR_NAME);
                // Top and bottom pad by half the virtual height from their edge, pulling the label
                // toward the vertical middle.
                textRenderer.add(toEditLabel).expandY().top()
                        .padTop(CyletixEngine.getInstance().getVirtualHeight() / 2.0F);
                break;
            case MID:
                textRenderer.removePreviousActor(MID_TEXT_LABEL_ACTOR_NAME);
                toEditLabel.setName(MID_TEXT_LABEL_ACTOR_NAME);
                textRenderer.add(toEditLabel).expandY().center();
                break;
            case BOT:
                textRenderer.removePreviousActor(BOT_TEXT_LABEL_ACTOR_NAME);
                toEditLabel.setName(BOT_TEXT_LABEL_ACTOR_NAME);
                textRenderer.add(toEditLabel).expandY().bottom()
                        .padBottom(CyletixEngine.getInstance().getVirtualHeight() / 2.0F);
                break;
            case MOUSE:
                // The mouse label already exists, so the label built above is dropped and the
                // alignment set on it does not reach the label used.
                toEditLabel = textRenderer.getMouseLabel();
                break;
            case COORDINATES:
                // Without a name nothing is removed, so earlier unnamed coordinate labels stay on
                // screen.
                if (Objects.nonNull(model.name)) {
                    textRenderer.removePreviousActor(model.name);
                    toEditLabel.setName(model.name);
                }
                // The model's x and y are world coordinates, projected through the scene camera to
                // screen space.
                Vector3 position = CyletixEngine.getInstance().getScene().getCamera()
                        .project(new Vector3(model.x, model.y, 0));
                toEditLabel.setPosition(position.x, position.y);
                toEditLabel.setWidth(model.width);
                toEditLabel.setAlignment(Align.topLeft);
                toEditLabel.setWrap(true);
                // Inserted before the mouse label among the renderer's children, so it is drawn
                // beneath it.
                textRenderer.addActorBefore(textRenderer.getMouseLabel(), toEditLabel);
                break;
        }

        toEditLabel.setVisible(true);

        switch (model.mode) {
            case LETTER_BY_LETTER:
                // Duration is per character: 0.05 seconds times 20 characters gives one second.
                setDuration(model.duration * brutText.length());
                break;
            case DEFAULT:
            case FADE:
                setDuration(model.duration);
        }
    }

    @Override
    protected void update(float percent) {
        LOGGER.debug("Start update : " + percent);
        toEditLabel.setText(TextActionUtils.createText(percent, model.mode,
                model.mode == TextMode.LETTER_BY_LETTER ? brutText : model.text, colorPosition));
        if (model.mode == TextMode.FADE) {
            toEditLabel.setText(TextActionUtils.createText(percent, model.mode, model.text, colorPosition));
            // Alpha follows progress, e.g. half opacity at percent 0.5.
            toEditLabel.setColor(1, 1, 1, percent);
        }

        // Runs on the last update, when percent reaches 1: the label fades out over one second and
        // is then removed.
        if (model.disappear && percent >= 1) {
            toEditLabel.addAction(CyletixActions.sequence(CyletixActions.fadeOut(1),
                    CyletixActions.removeActor(toEditLabel)));
        }
    }

    @Override
    public void reset() {
        // Drops every reference so a reused instance holds nothing from its last run.
        super.reset();
        model = null;
        toEditLabel = null;
        textRenderer = null;
        brutText = null;
        colorPosition = null;
    }

    public void setTextRenderer(CyletixTextActor textRenderer) {
        this.textRenderer = textRenderer;
    }

    public void setModel(DisplayTextActionModel model) {
        this.model = model;
    }
}
