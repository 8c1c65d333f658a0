/*
 * Enumerates the nine alignment positions and converts each to libGDX's Align bit value.
 */
package com.cyletix.engine.model;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Logger;

public enum AlignModel {
    TOP, LEFT, RIGHT, BOTTOM, CENTER, BOTTOM_LEFT, TOP_LEFT, BOTTOM_RIGHT, TOP_RIGHT;


    private static final Logger logger = new Logger(AlignModel.class.getSimpleName(), Logger.DEBUG);

    /**
     * Null input also gives Align.bottomLeft, so callers never receive an unset alignment.
     */
    public static int getGdxValue(AlignModel alignModel) {
        if(alignModel != null) {
            switch (alignModel) {
                case TOP: return Align.top;
                case LEFT: return Align.left;
                case RIGHT: return Align.right;
                case BOTTOM: return Align.bottom;
                case CENTER: return Align.center;
                case BOTTOM_LEFT: return Align.bottomLeft;
                case TOP_LEFT: return Align.topLeft;
                case BOTTOM_RIGHT: return Align.bottomRight;
                case TOP_RIGHT: return Align.topRight;
                // Reached only by a constant without its own case; it logs and falls back to
                // bottomLeft, as null does.
                default:
                    logger.error("No GDX interpolation defined for value : " + alignModel);
                    return Align.bottomLeft;
            }
        }
        return Align.bottomLeft;
    }
}
