/*
 * Reads one property of a screen actor as a string: the actor is looked up by its target name
 * among the current scene's screen actors, and the property is chosen by FIELD.
 */
package com.cyletix.engine.actions.variable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.model.finder.InActorFinderModel;

public class InActorFinder implements GameVariableFinder{
    private static final Logger logger = new Logger(InActorFinder.class.getSimpleName(), Logger.DEBUG);

    private FIELD field;
    private String target;
    public InActorFinder(InActorFinderModel inActorFinderModel) {
        field = inActorFinderModel.field;
        target = inActorFinderModel.target;
    }

    @Override
    public String find() {
        Actor targetActor = CyletixEngine.getInstance().getScene().getScreenActors().get(target);
        switch (field) {
            case NAME:
                // Can be null when the actor was never named.
                return targetActor.getName();
            case X:
                return targetActor.getX() + "";
            case Y:
                return targetActor.getY() + "";
            case CENTER_X:
                // Center is x plus half the width, e.g. x 100 and width 40 give 120.0.
                return targetActor.getX(Align.center) + "";
            case CENTER_Y:
                return targetActor.getY(Align.center) + "";
            case ORIGIN_X:
                return targetActor.getOriginX() + "";
            case ORIGIN_Y:
                return targetActor.getOriginY() + "";
            case WIDTH:
                return targetActor.getWidth() + "";
            case HEIGHT:
                return targetActor.getHeight() + "";
            case SCALE:
                // Only the horizontal scale is reported.
                return targetActor.getScaleX() + "";
            // Reached only by a FIELD constant without a case here; a null field throws before any
            // case matches.
            default:
                String message = "The find method for the field " + field + "is not defined.";
                logger.error(message);
                throw new GdxRuntimeException(message);
        }
    }

    public enum FIELD{
        NAME, X, Y, CENTER_X, CENTER_Y, ORIGIN_X, ORIGIN_Y, WIDTH, HEIGHT, SCALE
    }
}
