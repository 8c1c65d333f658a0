/*
 * Fades out the scene's dialog actor over the configured duration, running only once through
 * OneShotAction.
 */
package com.cyletix.engine.actions;

import com.badlogic.gdx.utils.Logger;
import com.cyletix.engine.ui.CyletixDialogActor;
import com.cyletix.engine.CyletixEngine;
import com.cyletix.engine.ui.screens.CyletixScene;

public class HideDialogAction extends OneShotAction {
    private static final Logger logger = new Logger(HideDialogAction.class.getSimpleName(), Logger.DEBUG);
    private float duration;

    @Override
    public boolean oneShotAct(float delta) {
        logger.debug("Start act");
        // The cast holds only if the actor stored under the dialog name is a CyletixDialogActor.
        CyletixDialogActor dialogRenderer = (CyletixDialogActor) CyletixEngine.getInstance().getScene().getScreenActors()
                .get(CyletixScene.DIALOG_RENDERER_NAME);

        // Fade out the dialog
        dialogRenderer.addAction(CyletixActions.fadeOut(duration));

        // True tells OneShotAction the work ended in this call, so nothing is logged as an error.
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        duration = 0;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
