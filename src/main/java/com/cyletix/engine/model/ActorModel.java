/*
 * Public-field description of one scene actor: its position, size and scale, animation frames,
 * colours, images, alignment, touch and solid settings, and its triggers.
 */
package com.cyletix.engine.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.cyletix.engine.model.trigger.TriggerModel;
import com.cyletix.engine.ui.ActorDisplayMode;

import java.util.List;

public class ActorModel {
    public String id;
    public float x = 0;
    public float y = 0;
    public int z = 0;
    public int width = 0;
    public int height = 0;
    public float scale = 1f;
    /**
     * Starts at 1, not 0, unlike the other frame fields.
     */
    public int frame = 1;
    public int repeat = 0;
    public boolean revert = false;
    public int startFrame = 0;
    public int endFrame = 0;
    public float deltaFrame = 0;
    public float deltaLoop = 0;
    public Color color;
    public Color backgroundColor;
    public String head = null;
    public ActorDisplayMode displayMode =  ActorDisplayMode.DEFAULT;
    public String image;
    public String mask;
    public boolean solid = true;
    /**
     * Each entry can become a runtime trigger through Trigger.build; an entry with an unknown type
     * yields null there.
     */
    public List<TriggerModel> triggers;
    /**
     * Left null, AlignModel.getGdxValue turns it into Align.bottomLeft.
     */
    public AlignModel alignment;
    /**
     * By default the actor receives no touch or mouse input, so mouse triggers need this field
     * changed.
     */
    public Touchable touchable = Touchable.disabled;
    public float[] vertices;
}
