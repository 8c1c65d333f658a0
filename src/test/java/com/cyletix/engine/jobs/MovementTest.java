/*
 * Starts the engine once on movement.json, so both tests share one running scene and its actors.
 * The first test holds arrow keys through the harness and checks where the player stops. The
 * second test builds stand-alone probe actors next to the rock and counts the CollideEvents the
 * rock receives.
 */
package com.cyletix.engine.jobs;

import com.cyletix.engine.events.CollideEvent;
import com.cyletix.engine.model.ActorModel;
import com.cyletix.engine.ui.CyletixActor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.*;
import static org.junit.jupiter.api.Assertions.*;

class MovementTest {
    @BeforeAll
    static void startMovement() throws Exception {
        start("movement.json");
    }

    @Test
    void arrowsMoveTheActorUntilTheSceneEdgeASolidOrAnotherActor() throws Exception {
        pause(0.5f);
        hold(GLFW_KEY_RIGHT, 2);
        // Two seconds of RIGHT must pin the player at 3840 - 64 = 3776, so its right side rests on
        // the scene's right edge.
        assertEquals(3840f - 64f, actor("player").getX());
        hold(GLFW_KEY_UP, 1.5f);
        assertEquals("yes", var("touched"));
        final float y = actor("player").getY();
        // The upward move must stop below y 637 (700 - 64 + 1) and above 600, so the player is
        // held just under the height of 700 rather than running on.
        assertTrue(y < 700 - 64 + 1 && y > 600, "y " + y);
        hold(GLFW_KEY_LEFT, 3);
        final float x = actor("player").getX();
        // Moving left must stop in [3400, 3410), short of where three seconds of travel would
        // otherwise take the player.
        assertTrue(x >= 3400 && x < 3410, "x " + x);
    }

    @Test
    void masksCollideOnBlockingPixelsAndOnlySolidActorsBlock() throws Exception {
        final CyletixActor rock = (CyletixActor) actor("rock");
        final AtomicInteger contacts = new AtomicInteger();
        // The listener counts only CollideEvents, because && skips the increment for other events.
        // Since incrementAndGet() > 0 is always true once reached, it also reports those events as
        // handled.
        run(() -> rock.addListener(event -> event instanceof CollideEvent && contacts.incrementAndGet() > 0));
        // The rock's mask blocks on its left half only.
        assertFalse(call(() -> probe(rock.getX() + 40, rock.getY() + 10, true).collideWithOther(rock)));
        assertEquals(0, contacts.get());
        // A 30-wide probe at rock x - 20 spans rock x - 20 to rock x + 10, overlapping the
        // blocking left half. At rock x + 40 it lay wholly in the right half, so no event was
        // fired.
        assertTrue(call(() -> probe(rock.getX() - 20, rock.getY() + 10, true).collideWithOther(rock)));
        assertEquals(1, contacts.get());
        // A non-solid probe still raises an event (count 2) but does not block.
        assertFalse(call(() -> probe(rock.getX() - 20, rock.getY() + 10, false).collideWithOther(rock)));
        assertEquals(2, contacts.get());
    }

    /**
     * Builds a 30 by 30 actor from a fresh model at the given scene position, without adding it to
     * any stage.
     */
    private static CyletixActor probe(final float x, final float y, final boolean solid) {
        final ActorModel model = new ActorModel();
        model.id = "probe";
        model.x = x;
        model.y = y;
        model.width = 30;
        model.height = 30;
        model.solid = solid;
        return new CyletixActor(model);
    }

    private static void hold(final int key, final float seconds) throws Exception {
        key(key, true);
        pause(seconds);
        key(key, false);
    }
}
