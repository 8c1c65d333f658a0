/*
 * Picks a random integer from the model's inclusive range min to max on each find call.
 */
package com.cyletix.engine.actions.variable;

import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.model.finder.RandomValueFinderModel;

import java.util.concurrent.ThreadLocalRandom;

public class RandomValueFinder implements GameVariableFinder{
    private static final Logger LOGGER
            = new Logger(RandomValueFinder.class.getSimpleName(), Logger.DEBUG);


    private RandomValueFinderModel model;

    RandomValueFinder(RandomValueFinderModel randomValueFinderModel ) {
        model = randomValueFinderModel;
    }

    @Override
    public String find() {
        // The bound is max + 1 because nextInt excludes it: min 1, max 6 yields 1 to 6. A min
        // above max throws.
        return ThreadLocalRandom.current().nextInt(model.min, model.max + 1) + "";
    }
}
