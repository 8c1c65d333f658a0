/*
 * Builds white label styles from fonts fetched through the asset manager. The no-argument form
 * uses the engine's default font at medium size with the border style, and the other form takes
 * the font name, size and style. Each call returns a new LabelStyle.
 */
package com.cyletix.engine.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.actions.TextSize;
import com.cyletix.engine.model.actions.TextStyle;

public class CyletixStyle {

    public static Label.LabelStyle getDefaultTextStyle(){
        return new Label.LabelStyle(CyletixAssetManager.getInstance().getFont(CyletixEngine.DEFAULT_FONT_FILE_NAME, TextSize.MEDIUM, TextStyle.BORDER), Color.WHITE);
    }

    public static Label.LabelStyle getDefaultTextStyle(String fontName, TextSize fontSize, TextStyle textStyle){
        return new Label.LabelStyle(CyletixAssetManager.getInstance().getFont(fontName, fontSize, textStyle), Color.WHITE);
    }

}
