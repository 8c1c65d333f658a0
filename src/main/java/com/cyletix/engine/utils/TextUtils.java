package com.cyletix.engine.utils;

import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {

	/**
	 * Group 1 takes letters only. [A-z] also matches the ASCII characters between Z and a.
	 */
	private static final String IN_TEXT_VARIABLE_DETECTION_REGEXP = "\\$\\{([A-z]*)}";
	private static Pattern varInTextPattern = Pattern.compile(IN_TEXT_VARIABLE_DETECTION_REGEXP);
	private final static Logger logger = new Logger(TextUtils.class.getSimpleName(), Logger.DEBUG);

	public static CharSequence createTextWithGameVar(final String text) {
		String result = text;
		final Matcher matcher = varInTextPattern.matcher(result);
		// Each match is one ${...} placeholder, so every placeholder in the text is replaced.
		while (matcher.find()) {
			logger.debug("Find : " + matcher.group() + " varName : " + matcher.group(1));
			// Replacement is literal and covers every copy of the matched text. An unknown name
			// makes getVar throw.
			result = result.replace(matcher.group(), CyletixEngine.getVar(matcher.group(1)) + "");
		}
		return result;
	}
}
