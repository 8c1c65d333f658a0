/*
 * Maps the engine's touchability values onto libGDX Touchable constants, so JSON models name an
 * enum value and the engine converts it when needed.
 */
package com.cyletix.engine.model.actions;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Logger;

public enum TouchableModel {
    ENABLED, DISABLED, CHILDREN;
    private static final Logger logger = new Logger(TouchableModel.class.getSimpleName(), Logger.DEBUG);

    /**
     * Returns the matching Touchable constant, or null when the argument is null. The default
     * branch only logs, then also falls through to return null.
     */
    public static Touchable getGdxValue(TouchableModel touchableModel) {
        if (touchableModel!=null) {
            switch (touchableModel) {
                case ENABLED:
                    return Touchable.enabled;
                case CHILDREN:
                    return Touchable.childrenOnly;
                case DISABLED:
                    return Touchable.disabled;
                default:
                    logger.error("No GDX interpolation defined for value : " + touchableModel);
            }
        }
        return null;
    }
}
