/*
 * Drives the engine from Java instead of a scene file. It builds an InputToActionProcessor with
 * key bindings and attaches it through an action on the box. It then checks that presses run the
 * bound actions, and that a processor with no key codes runs on B. It also checks that
 * HideDialogAction fades the dialog renderer over its full duration.
 */
package com.cyletix.engine.jobs;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.cyletix.engine.actions.CyletixActions;
import com.cyletix.engine.actions.HideDialogAction;
import com.cyletix.engine.inputs.InputToActionProcessor;
import com.cyletix.engine.inputs.KeyCodeProcessor;
import com.cyletix.engine.ui.screens.CyletixScene;
import org.junit.jupiter.api.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static com.cyletix.engine.EngineHarness.*;
import static org.lwjgl.glfw.GLFW.*;
import static org.junit.jupiter.api.Assertions.*;

class JavaCallersTest {
    @Test
    void aKeyPressQueuesItsActionOnTheStageAndHideDialogFadesTheRenderer() throws Exception {
        // null keeps the engine's first screen, which has to contain the box actor.
        start(null);
        final AtomicInteger pressedA = new AtomicInteger();
        final AtomicInteger anyKey = new AtomicInteger();
        // The processor is built and attached on the render thread, where the stage lives.
        call(() -> {
            final Actor box = actor("box");
            final Stage stage = box.getStage();
            // Pooled actions, the green one inside a sequence, each run on every press of its key.
            final InputToActionProcessor processor = new InputToActionProcessor().stage(stage)
                    .addKeyCodeDownProcessors(new KeyCodeProcessor().addHandledKeyCodes(Input.Keys.A)
                            .action(count(pressedA)))
                    .addKeyCodeDownProcessors(new KeyCodeProcessor().addHandledKeyCodes(Input.Keys.G)
                            .action(CyletixActions.sequence(CyletixActions.targeting(box, CyletixActions.color(Color.GREEN)))))
                    .addKeyCodeDownProcessors(new KeyCodeProcessor().addHandledKeyCodes(Input.Keys.B)
                            .action(CyletixActions.targeting(box, CyletixActions.color(Color.BLUE))))
                    .addKeyCodeDownProcessors(new KeyCodeProcessor().action(count(anyKey)));
            // The processor is added by an action, so it only takes effect once the stage acts,
            // hence the pause that follows.
            box.addAction(CyletixActions.addKeyInputProcessor(processor));
            return null;
        });
        pause(0.2f);
        press(GLFW_KEY_B);
        assertEquals(0, pressedA.get());
        // B matches the blue binding and the processor with no key codes, not the A binding.
        assertEquals(1, anyKey.get());
        press(GLFW_KEY_A);
        assertEquals(1, pressedA.get());
        // Ending on G after B checks that the sequence reruns on each press, not only on the
        // first.
        for (final int key : new int[]{GLFW_KEY_G, GLFW_KEY_B, GLFW_KEY_G}) {
            press(key);
            assertEquals(key == GLFW_KEY_G ? Color.GREEN : Color.BLUE, actor("box").getColor());
        }
        // The fade takes the duration it is given, not a fraction of it.
        final long begin = System.nanoTime();
        call(() -> {
            final HideDialogAction hide = CyletixActions.action(HideDialogAction.class);
            hide.setDuration(2f);
            actor("box").addAction(hide);
            return null;
        });
        waitUntil(() -> actor(CyletixScene.DIALOG_RENDERER_NAME).getColor().a == 0, 4);
        // This is elapsed seconds over the 2 s duration: a fade done in 1.9 s gives 0.95. The
        // ratio also includes the waitUntil polling, so 0.8 is the lower bound.
        final float ratio = (System.nanoTime() - begin) / 1e9f / 2f;
        assertTrue(ratio > 0.8f, "faded in " + ratio + " of its duration");
    }

    private static Action count(final AtomicInteger counter) {
        // Counts each step and returns true, so the action finishes after one act.
        return new Action() {
            @Override
            public boolean act(final float delta) {
                counter.incrementAndGet();
                return true;
            }
        };
    }
}
