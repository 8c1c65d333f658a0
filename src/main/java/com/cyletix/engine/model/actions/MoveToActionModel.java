package com.cyletix.engine.model.actions;

import com.cyletix.engine.model.AlignModel;
import com.cyletix.engine.model.InterpolationModel;

/**
 *
 * examples:
 * {
 * "action": "MoveTo",
 * "target": "kill1",
 * "duration": 1,
 * "alignment": "CENTER",
 * "xDestination" : "cfg.screenCenterX - cfg.screenWidth/2 - this.getWidth()",
 * "yDestination" : "-vp.screenHeight/2"
 * }
 */
public class MoveToActionModel extends AbstractCyletixAction {

    /**
     * The destinations are expressions held as strings, so they can refer to cfg, vp and this, as
     * in the example above.
     */
    public String target;
    public float duration;
    public InterpolationModel interpolation;
    /**
     * The alignment picks which point of the target lands on the destination; it defaults to
     * BOTTOM_LEFT.
     */
    public AlignModel alignment = AlignModel.BOTTOM_LEFT;
    public String xDestination;
    public String yDestination;
}
