package com.cyletix.engine.actions.text;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.CyletixAssetManager;
import com.cyletix.engine.model.actions.TextMode;
import com.cyletix.engine.model.actions.TextSize;
import com.cyletix.engine.model.actions.TextStyle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for in-text game variables, color tags and manual line wrapping.
 */
public class TextActionUtils {

    /**
     * Variable names are letters only, including accented Latin letters; digits and underscores do
     * not match.
     */
    public static final String IN_TEXT_VARIABLE_DETECTION_REGEXP = "\\$\\{([A-záàâäãåçéèêëíìîïñóòôöõúùûüýÿæœÁÀÂÄÃÅÇÉÈÊËÍÌÎÏÑÓÒÔÖÕÚÙÛÜÝŸÆŒß]*)}";
    /**
     * Matches named colors such as [RED] or six-character hex colors of the form [#...].
     */
    public static final String IN_TEXT_COLOR_DETECTION_REGEXP = "(\\[[A-Z]*]|\\[#[0-z]{6}])";
    private static Pattern varInTextPattern = Pattern.compile(IN_TEXT_VARIABLE_DETECTION_REGEXP);

    private static final Logger LOGGER
            = new Logger(TextActionUtils.class.getSimpleName(), Logger.DEBUG);

    /**
     * Will search for {@link TextActionUtils#varInTextPattern} in input text, and every
     * match will be replaced by the value of the game variable named by {@code group(1)}
     *
     * @param text input text
     * @return new text with replaced variables
     */
    public static String createTextWithGameVar(String text) {
        String result = text;
        Matcher matcher = varInTextPattern.matcher(result);
        while (matcher.find()) {
            LOGGER.debug("Find : " + matcher.group() + " varName : " + matcher.group(1));
            // Replaces every copy of the placeholder at once. The matcher keeps reading the
            // original text, so a repeated match just finds nothing left to replace.
            result = result.replace(matcher.group(), CyletixEngine.getVar(matcher.group(1)) + "");
        }
        return result;
    }

    /**
     * Will find all matches of the given pattern in input text and return an IntMap that contain the
     * position in text : pattern that has been found
     * @param pattern {@link String}
     * @param text {@link String}
     * @return {@link IntMap}
     */
    public static IntMap<String> patternPosition(String pattern, String text){
        IntMap<String> result = new IntMap<>();
        Pattern colorInTextPattern = Pattern.compile(pattern);
        Matcher matcher = colorInTextPattern.matcher(text);
        while (matcher.find()) {
            // Offsets are positions in the text that still holds the tags, so each one includes
            // the lengths of the tags before it.
            result.put(matcher.start(), matcher.group(1) + "");
        }
        return result;
    }

    public static String replacePattern(String pattern, String replace, String text) {
        String result = text;
        Pattern patternMatcher = Pattern.compile(pattern);
        Matcher matcher = patternMatcher.matcher(result);
        while (matcher.find()) {
            LOGGER.debug("Replace : " + matcher.group(1) + " by: " + replace);
            // String.replace removes every copy of the matched tag, not just the one at this
            // match.
            result = result.replace(matcher.group(1), replace);
        }
        return result;
    }

    public static BitmapFont getFontFromSize(String fontName, TextSize size, TextStyle textStyle) {
        return CyletixAssetManager.getInstance().getFont(fontName, size, textStyle);
    }

    public static CharSequence createText(float percent, TextMode mode, String brutText, IntMap<String> colorPosition) {
        CharSequence result = null;
        switch (mode) {
            case LETTER_BY_LETTER:
                result = letterByLetterText(percent, brutText, colorPosition);
                break;
            default:
                // Game variables are resolved again on every call, so changes made during display
                // show up.
                result = createTextWithGameVar(brutText);
        }
        return result;
    }

    private static CharSequence letterByLetterText(float percent, String brutText, IntMap<String> colorPosition) {
        String text = createTextWithGameVar(brutText);
        // Floors the length, e.g. percent 0.5 on 11 characters keeps 5; percent 1 keeps the whole
        // text.
        text = text.substring(0, (int) (percent * text.length()));
        return addColorToken(text, colorPosition);
    }

    private static String addColorToken(String text, IntMap<String> colorPosition) {
        String result = text;
        // In ascending offsets, so each tag goes in after those before it.
        IntArray offsets = colorPosition.keys().toArray();
        offsets.sort();
        for (int i = 0; i < offsets.size; i++) {
            int offset = offsets.get(i);
            // Tags whose offset is at or past the shown length are skipped until enough text has
            // appeared.
            if(offset < result.length()) {
               result = result.substring(0, offset) + colorPosition.get(offset) + result.subSequence(offset, result.length());
            }
        }
        LOGGER.debug("After add : " + result);
        return result;
    }

    /**
     * Breaks at the last space seen once a line passes charBeforeEndLine characters. A run with no
     * new space is not cut: the line breaks at the next space.
     */
    public static String preWrap(String text, int charBeforeEndLine) {
        StringBuilder result = new StringBuilder();
        int lastSpace = -1, previousCut = 0, linePositionCounter = 0;
        for(int i = 0; i < text.length(); i++){
            if(text.charAt(i) == ' '){
                lastSpace = i;
            }
            if(linePositionCounter > charBeforeEndLine && lastSpace >= previousCut){
                result.append(text.substring(previousCut, lastSpace)).append('\n');
                previousCut = lastSpace + 1;
                linePositionCounter = 0;
            }
            linePositionCounter++;
        }
        result.append(text.substring(previousCut, text.length()));
        return result.toString();
    }
}
