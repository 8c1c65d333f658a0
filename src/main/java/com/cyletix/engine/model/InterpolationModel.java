/*
 * Names four easing curves and maps each to its libGDX Interpolation constant.
 */
package com.cyletix.engine.model;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Logger;

public enum InterpolationModel {
    linear, pow2, pow2Out, pow2In;

    private static final Logger logger = new Logger(InterpolationModel.class.getSimpleName(), Logger.DEBUG);

    /**
     * Null input returns null, so callers need their own fallback curve.
     */
    public static Interpolation getGdxValue(InterpolationModel interpolationModel) {
        if(interpolationModel != null) {
            switch (interpolationModel) {
                case linear:
                    return Interpolation.linear;
                case pow2:
                    return Interpolation.pow2;
                case pow2Out:
                    return Interpolation.pow2Out;
                case pow2In:
                    return Interpolation.pow2In;
                default:
                    // Reached only by a constant without its own case; it logs and then returns
                    // null.
                    logger.error("No GDX interpolation defined for value : " + interpolationModel);
            }
        }
        return null;
    }
}
