/*
 * Shows one sentence of a dialog as a label revealed over time, placed above a speaking actor or
 * at a given scene point. begin substitutes game variables, records markup color positions, strips
 * the tags, wraps the text and sets the duration from its length; update reveals the share of text
 * matching the elapsed time and end shows it in full. The label sits in a table added to a text
 * renderer shared by every instance, and a stage click listener cuts the sentence short.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.actions.text.TextActionUtils;
import com.cyletix.engine.model.actions.DialogActionModel;
import com.cyletix.engine.model.actions.TextStyle;
import com.cyletix.engine.ui.CyletixActor;
import com.cyletix.engine.ui.CyletixDialogActor;
import com.cyletix.engine.ui.CyletixStyle;
import com.cyletix.engine.ui.CyletixTextActor;
import com.cyletix.engine.ui.screens.CyletixScene;

public class DialogAction extends TemporalAction {

    private static final Logger LOGGER = new Logger(DialogAction.class.getSimpleName(), Logger.DEBUG);

    /**
     * Wrap width in characters; it also sizes the line width estimate used to keep the label on
     * screen.
     */
    private static final int DIALOG_LABEL_WIDTH_CHAR = 35;

    // Clicking anywhere on the stage ends the dialog immediately
    private final ClickListener endingListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // finish skips the time to the end, so the next act reveals the whole sentence and
            // calls end, which removes this listener.
            finish();
        }
    };

    private CyletixActor speaker;
    private DialogActionModel model;
    private int currentSentence = 0;
    private String brutText;

    private Table labelTable = new Table();
    private Label dialogLabel;
    private IntMap<String> colorPosition = new IntMap<String>();

    /**
     * Static: setTextRenderer on any instance sets it for all, and it must be set before begin
     * runs.
     */
    private static CyletixTextActor textRenderer;

    @Override
    public void reset() {
        super.reset();
        this.speaker = null;
        // currentSentence returns to 0, so a pooled action starts from the first text unless
        // setCurrentSentence is called again.
        this.currentSentence = 0;
        this.brutText = null;

        this.labelTable.clearChildren();
        this.dialogLabel = null;
        this.model = null;
    }

    @Override
    protected void begin() {
        LOGGER.debug("BEGIN");

        dialogLabel = new Label("", CyletixStyle.getDefaultTextStyle());
        // Markup tag positions are taken from the sentence with its game variables substituted,
        // as it is revealed, before tags are stripped.
        String sentence = TextActionUtils.createTextWithGameVar(model.texts.get(currentSentence));
        colorPosition = TextActionUtils.patternPosition(TextActionUtils.IN_TEXT_COLOR_DETECTION_REGEXP, sentence);
        brutText = TextActionUtils.preWrap(
                TextActionUtils.replacePattern(TextActionUtils.IN_TEXT_COLOR_DETECTION_REGEXP, "", sentence),
                DIALOG_LABEL_WIDTH_CHAR);

        // Duration is per character of the stripped, wrapped text: 0.05 s over 40 characters gives
        // 2 s.
        setDuration(model.duration * brutText.length());

        labelTable.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        labelTable.setPosition(0, 0);

        dialogLabel.setStyle(CyletixStyle.getDefaultTextStyle(model.font, model.size, TextStyle.BORDER));
        // Turns markup on in the style's font data so color tags in the label text take effect.
        dialogLabel.getStyle().font.getData().markupEnabled = true;
        dialogLabel.setColor(model.color);
        dialogLabel.setAlignment(Align.left);

        if (model.speaker != null) {
            // The speaker is looked up among the scene's actors by name after game variable
            // substitution; the dialog renderer actor then draws its head.
            speaker = (CyletixActor) CyletixEngine.getInstance().getScene().getScreenActors()
                    .get(TextActionUtils.createTextWithGameVar(model.speaker));
            ((CyletixDialogActor) CyletixEngine.getInstance().getScene().getScreenActors()
                    .get(CyletixScene.DIALOG_RENDERER_NAME)).createHead(speaker, model.headLeft);
            // Screen coordinates of the speaker's top-left corner; their y grows downward, which
            // is why it feeds padTop.
            Vector2 position = getActor().getStage().stageToScreenCoordinates(
                    new Vector2((int) speaker.getX(), speaker.getY() + speaker.getHeight()));
            // Estimated width of a full line: 35 characters at twice the space advance.
            float textWidth = DIALOG_LABEL_WIDTH_CHAR * dialogLabel.getStyle().font.getData().spaceXadvance * 2f;
            // The full text is set before the label enters the table; update then replaces it each
            // frame.
            dialogLabel.setText(TextActionUtils.createText(1, model.mode, brutText, colorPosition));
            // Clamps the left pad to between 0 and width minus textWidth: with a 1280 px screen,
            // 700 px of text and a speaker at x 900, the pad is 580.
            float padLeft = Math.max(0, Math.min(Gdx.graphics.getWidth() - textWidth, position.x));
            // Subtracting three line heights lifts the label's top three lines above the speaker's
            // head.
            labelTable.add(dialogLabel).expand().left().padLeft(padLeft).top()
                    .padTop(position.y - (dialogLabel.getStyle().font.getLineHeight()) * 3);
        } else {
            // Without a speaker, the model point is projected through the scene camera and used as
            // the distance from the bottom.
            Vector3 position = CyletixEngine.getInstance().getScene().getCamera()
                    .project(new Vector3(model.x, model.y, 0));
            labelTable.add(dialogLabel).expand().bottom().padBottom(position.y);
            if (model.backgroundColor != null) {
                Pixmap background = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
                background.setColor(model.backgroundColor);
                background.fill();
                // Each call makes a new 1x1 texture on the shared style, and nothing here disposes
                // it; the pixmap is released once the texture holds it.
                dialogLabel.getStyle().background = new Image(new Texture(background)).getDrawable();
                background.dispose();
            }
        }
        // Blanks the renderer's mouse label while the dialog shows.
        textRenderer.getMouseLabel().setText("");
        textRenderer.addActor(labelTable);
        // Added here and removed in end, so the listener lives only for this sentence.
        textRenderer.getStage().addListener(endingListener);
    }

    @Override
    protected void update(float percent) {
        LOGGER.debug("Start update : " + percent);
        dialogLabel.setText(TextActionUtils.createText(percent, model.mode, brutText, colorPosition));

        // The last sentence fades out once it is fully shown.
        if (model.disappear && currentSentence == model.texts.size() - 1 && percent >= 1) {
            dialogLabel.addAction(CyletixActions.fadeOut(.1f));
        }
    }

    @Override
    protected void end() {
        LOGGER.debug("END");

        // Forces the complete sentence so the text is whole however the action ended.
        dialogLabel.setText(TextActionUtils.createText(1, model.mode, brutText, colorPosition));

        textRenderer.getStage().removeListener(endingListener);
    }

    void setTextRenderer(CyletixTextActor textRenderer) {
        DialogAction.textRenderer = textRenderer;
    }

    void setCurrentSentence(int currentSentence) {
        this.currentSentence = currentSentence;
    }

    public void setModel(DialogActionModel model) {
        this.model = model;
    }

    public Table getLabelTable() {
        return labelTable;
    }
}
