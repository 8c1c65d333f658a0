/*
 * Puts text on one of the text actor's three labels, picked by the model's position, using a font
 * picked by the model's size, then shows that label. Both the renderer and the model must be set
 * through the setters before the action runs, and reset clears them again. The action always
 * finishes in the first frame it runs.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.actions.DisplayTextActionModel;
import com.cyletix.engine.ui.CyletixTextActor;
import com.cyletix.engine.utils.TextUtils;

public class DisplayTextAction extends Action {
    private static final Logger logger = new Logger(DisplayTextAction.class.getSimpleName(), Logger.DEBUG);
    private CyletixTextActor textRenderer;
    private DisplayTextActionModel textDataModel;

    @Override
    public boolean act(float delta) {
        logger.debug("Start act");
        Label toEditLabel;

        // TOP and BOT get their own labels; any other position value falls through to the middle
        // label.
        switch (textDataModel.position) {
            case TOP: {
                toEditLabel = textRenderer.getTopLabel();
                break;
            }
            case BOT: {
                toEditLabel = textRenderer.getBottomLabel();
                break;
            }
            default: {
                toEditLabel = textRenderer.getMidLabel();
                break;
            }
        }

        BitmapFont font;
        // SMALL loads the 24 font and BIG the 256 font, while any other size uses the speaking
        // font, all taken from the shared asset manager.
        switch (textDataModel.size) {
            case SMALL: {
                font = CyletixAssetManager.getInstance().getFont("default_24.fnt");
                break;
            }
            case BIG: {
                font = CyletixAssetManager.getInstance().getFont("default_256.fnt");
                break;
            }
            default: {
                font = CyletixAssetManager.getInstance().getFont("speaking.fnt");
                break;
            }
        }

        // Prepare the text
        toEditLabel.setText(TextUtils.createTextWithGameVar(textDataModel.text));
        // Make the styles clones
        toEditLabel.setStyle(new Label.LabelStyle(font, new Color(Color.WHITE)));

        // Before sending the font to the label add the default markup mode
        toEditLabel.getStyle().font.getData().markupEnabled = true;

        // Select proper Font
        toEditLabel.getStyle().font = font;

        // Display the text
        toEditLabel.setVisible(true);
        // Returning true ends the action after this single call, so the text is set and shown once
        // per run.
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        // Both references are cleared, so a reused instance needs both setters called again, or
        // act throws a NullPointerException when it reads the model.
        this.textDataModel = null;
        this.textRenderer = null;
    }

    public void setTextRenderer(CyletixTextActor textRenderer) {
        this.textRenderer = textRenderer;
    }

    public void setTextDataModel(DisplayTextActionModel textDataModel) {
        this.textDataModel = textDataModel;
    }
}
