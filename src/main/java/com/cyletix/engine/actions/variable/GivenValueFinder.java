/*
 * Returns a fixed string from its model, with any ${name} placeholders replaced by current game
 * variable values.
 */
package com.cyletix.engine.actions.variable;

import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.actions.text.TextActionUtils;
import com.cyletix.engine.model.finder.GivenValueFinderModel;

public class GivenValueFinder implements GameVariableFinder {
    private static final Logger LOGGER
            = new Logger(GivenValueFinder.class.getSimpleName(), Logger.DEBUG);

    private String value;

    GivenValueFinder(GivenValueFinderModel givenValueFinderModel ) {
        value = givenValueFinderModel.value;
    }

    @Override
    public String find() {
        // Substitution runs on every call, so the result follows variable changes.
        return TextActionUtils.createTextWithGameVar(value);
    }
}
