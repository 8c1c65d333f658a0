/*
 * Data holder for zooming a target to a zoom value over a duration with easing, aligned at CENTER
 * by default.
 */
package com.cyletix.engine.model.actions;

import com.cyletix.engine.model.AlignModel;
import com.cyletix.engine.model.InterpolationModel;

public class ZoomActionModel extends AbstractCyletixAction {

    public float zoom;
    public String target;
    public float duration;
    public AlignModel alignment = AlignModel.CENTER;
    public InterpolationModel interpolation;

}
