package com.cyletix.engine.jobs;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Set;

import static com.cyletix.engine.EngineHarness.*;
import static org.junit.jupiter.api.Assertions.*;

class SceneDisplayTest {
    @Test
    void drawsCroppedTintedBackgroundsAnimatedStripsTheLightAndPolygonHits() throws Exception {
        start("display.json");
        pause(0.5f);
        final Set<Integer> stripColours = new HashSet<>();
        int[] frame = null;
        // Eight samples 0.1 s apart span enough frames for the strip to show both of its colours.
        for (int i = 0; i < 8; i++) {
            frame = pixels();
            stripColours.add(pixel(frame, 50, 700));
            pause(0.1f);
        }
        // Only red and blue may appear at that spot, never a blend.
        assertEquals(Set.of(0xff0000, 0x0000ff), stripColours);
        // The red tint is cropped to the left half; the grey field shows on the right.
        assertEquals(0x400000, pixel(frame, 400, 300));
        assertEquals(0x404040, pixel(frame, 800, 300));
        // The light layer brightens the scene under the lamp.
        final int lit = pixel(frame, 1100, 700);
        assertTrue((lit & 0xff) > 0x40, Integer.toHexString(lit));
        final Actor ghost = actor("ghost");
        // One point inside the ghost's hit area and one outside it.
        assertSame(ghost, call(() -> ghost.getStage().hit(1050, 1050, true)));
        assertNull(call(() -> ghost.getStage().hit(1350, 1350, true)));
    }
}
