/*
 * Runs the effects scene until it sets step to done, then checks each actor's alpha, colour,
 * scale, position, touchability and width. It also samples two pixels over several frames to see
 * an animation that alternates between two colours.
 */
package com.cyletix.engine.jobs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.cyletix.engine.CyletixEngine;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Set;

import static com.cyletix.engine.EngineHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class ActorEffectsTest {
    @Test
    void changesAlphaColourScalePositionTouchabilityDisplayAndBackground() throws Exception {
        start("effects.json");
        // The scene sets step to done after its effects, so the values below are final.
        waitUntil(() -> "done".equals(CyletixEngine.getVar("step")), 5);
        assertEquals(0.5f, actor("a").getColor().a);
        assertEquals(Color.RED, actor("b").getColor());
        assertEquals(0f, actor("c").getColor().a);
        assertEquals(1f, actor("d").getColor().a);
        assertEquals(2f, actor("e").getScaleX());
        assertEquals(100f, actor("f").getX());
        assertEquals(50f, actor("f").getY());
        assertEquals(Touchable.enabled, actor("g").getTouchable());
        assertEquals(10f, actor("h").getWidth());
        final Set<Integer> colours = new HashSet<>();
        // The six reads are at least 0.07 s apart, so an animated pixel has time to show both of
        // its colours, and the set keeps only the distinct ones.
        for (int i = 0; i < 6; i++) {
            final int[] frame = pixels();
            // (2, 718) is near the window's bottom-left corner, where h sits at stage (0, 0). (50,
            // 700) lies over i's background.
            colours.add(pixel(frame, 2, 718));
            colours.add(pixel(frame, 50, 700));
            pause(0.07f);
        }
        // The strip animates at h (0, 0) over i's blue background.
        assertEquals(Set.of(0xff0000, 0x0000ff), colours);
    }
}
