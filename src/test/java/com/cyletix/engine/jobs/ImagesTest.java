/*
 * Checks the image jobs on the 3840x2160 stage. Images are placed centred, at the top edge, at the
 * bottom edge or at given coordinates, one fades in, and a space press clears one of them by name.
 */
package com.cyletix.engine.jobs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.cyletix.engine.ui.screens.CyletixScene;
import org.junit.jupiter.api.Test;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.junit.jupiter.api.Assertions.*;

class ImagesTest {
    @Test
    void displaysImagesInPlaceFadesThemInAndClearsThemByName() throws Exception {
        start("images.json");
        // Waiting until fade is fully opaque means its fade-in has finished and all the images are
        // placed.
        waitUntil(() -> image("fade") != null && image("fade").getColor().a == 1, 5);
        // pic is a 64-unit image centred on the stage, at x = (3840 - 64) / 2 = 1888.
        assertEquals((3840 - 64) / 2f, image("pic").getX());
        assertEquals((2160 - 64) / 2f, image("pic").getY());
        // TOP and BOT: centred, at the top and the bottom edge of the screen.
        assertEquals((3840 - 64) / 2f, image("top").getX(), 0.5f);
        // A tolerance of half a unit allows for rounding in the placement.
        assertEquals(2160 - 64, image("top").getY(), 0.5f);
        assertEquals((3840 - 64) / 2f, image("bot").getX(), 0.5f);
        assertEquals(0, image("bot").getY(), 0.5f);
        assertEquals(100f, image("fade").getX());
        assertEquals(200f, image("fade").getY());
        press(GLFW_KEY_SPACE);
        waitUntil(() -> image("pic") == null, 3);
        // Clearing by name removes pic but leaves fade.
        assertNotNull(image("fade"));
    }

    private static Actor image(final String name) throws Exception {
        return call(() -> {
            // The image is found by name under the stage root, not in the scene's actor map. A
            // non-Image actor with that name counts as absent.
            final Actor found = actor(CyletixScene.LIGHT_RENDERER_NAME).getStage().getRoot().findActor(name);
            return found instanceof Image ? found : null;
        });
    }
}
