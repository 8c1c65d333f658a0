/*
 * Boots the engine on its own daemon thread in an LWJGL3 window and lets tests run work on the
 * render thread and feed it key and mouse input. start builds the game and waits for the first
 * screen. call, run and waitUntil post work through Gdx.app.postRunnable and poll for the result.
 * checkFailure turns any uncaught exception on the app thread into a test failure. The input
 * helpers fetch the window's own GLFW callbacks and invoke them, then pause so frames can handle
 * the event. pixels and clickFirstButton assume the 1280x720 window that start opens.
 */
package com.cyletix.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.cyletix.engine.ui.screens.CyletixScene;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.fail;
import static org.lwjgl.glfw.GLFW.*;

/**
 * Runs the engine as the launcher does, in an LWJGL3 window (under Xvfb), and sends input through
 * GLFW's callbacks, the way a user's keys and mouse reach it. One engine per test JVM.
 */
public final class EngineHarness {
    public static final String TEST_GAME = "testgame";
    /**
     * This is set by the app thread's uncaught-exception handler and read by polling test threads,
     * hence volatile. It is never cleared, so every later check fails once the engine has crashed.
     */
    private static volatile Throwable failure;
    private static Thread appThread;

    private EngineHarness() {
    }

    /** Starts the test game; a non-null scene then becomes the screen, as CHANGE_SCREEN does. */
    public static CyletixEngine start(final String scene) throws Exception {
        final CyletixEngine engine = CyletixEngine.buildGame(TEST_GAME);
        // The Lwjgl3Application constructor runs the render loop and returns only when the app
        // exits, so it needs its own thread, which is also the render thread that call compares
        // against.
        final Thread thread = appThread = new Thread(() -> {
            final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setTitle(TEST_GAME);
            config.setWindowedMode(1280, 720);
            new Lwjgl3Application(engine, config);
        });
        // Daemon, so the JVM can end after the tests while the window is still open.
        thread.setDaemon(true);
        thread.setUncaughtExceptionHandler((t, e) -> failure = e);
        thread.start();
        // getScreen turns non-null once the engine has set its first screen. Window creation may
        // be slow, hence 30 seconds.
        waitUntil(() -> engine.getScreen() != null, 30);
        if (scene != null) {
            run(() -> engine.setScreen(new CyletixScene(scene)));
        }
        return engine;
    }

    public static <T> T call(final Callable<T> callable) throws Exception {
        // On the render thread, posting and then waiting would block forever, because the posted
        // runnable only runs after the current one returns.
        if (Thread.currentThread() == appThread) {
            return callable.call();
        }
        final CompletableFuture<T> future = new CompletableFuture<>();
        // Gdx.app is assigned during startup on the app thread, and posting before that would
        // dereference null.
        while (Gdx.app == null) {
            checkFailure();
            Thread.sleep(50);
        }
        Gdx.app.postRunnable(() -> {
            try {
                future.complete(callable.call());
            } catch (Throwable e) {
                future.completeExceptionally(e);
            }
        });
        // There are up to 200 polls of 50 ms, about 10 s, each checking for an engine crash. get
        // then waits one more second and throws TimeoutException if the task has still not run.
        for (int i = 0; i < 200 && !future.isDone(); i++) {
            checkFailure();
            Thread.sleep(50);
        }
        return future.get(1, TimeUnit.SECONDS);
    }

    public static void run(final Runnable runnable) throws Exception {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    /** Polls the condition on the render thread until it holds, or fails after the timeout. */
    public static void waitUntil(final Callable<Boolean> condition, final float seconds) throws Exception {
        final long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            checkFailure();
            // The condition runs on the render thread, between frames, so it sees engine state as
            // a frame leaves it.
            if (Gdx.app != null && Boolean.TRUE.equals(call(condition))) {
                return;
            }
            Thread.sleep(50);
        }
        // fail throws, so a timeout ends the test with this message.
        fail("Condition not met within " + seconds + " s");
    }

    public static void pause(final float seconds) throws Exception {
        Thread.sleep((long) (seconds * 1000));
        checkFailure();
    }

    public static Actor actor(final String id) throws Exception {
        return call(() -> CyletixEngine.getInstance().getScene().getScreenActors().get(id));
    }

    public static String var(final String id) throws Exception {
        return call(() -> CyletixEngine.getVar(id));
    }

    /** The answer buttons the choice renderer shows, top first. */
    public static List<TextButton> buttons() throws Exception {
        final List<TextButton> result = new ArrayList<>();
        final Array<Actor> open = new Array<>();
        // This is a depth-first walk from the choice renderer. Popping from the end and inserting
        // at index 0 keeps the child order: children [b1, b2] pop as b2 then b1, giving [b1, b2].
        open.add(actor(CyletixScene.CHOICE_RENDERER_NAME));
        while (!open.isEmpty()) {
            final Actor next = open.pop();
            if (next instanceof TextButton) {
                result.add(0, (TextButton) next);
            } else if (next instanceof Group) {
                open.addAll(((Group) next).getChildren());
            }
        }
        return result;
    }

    /** Clicks the first answer button the choice renderer shows. */
    public static void clickFirstButton() throws Exception {
        // This targets the point (5, 5) inside the button. click takes y from the top of the
        // 720-pixel window while stage y grows upward, so stage y 100 becomes window y 620.
        final Vector2 at = call(() -> buttons().get(0).localToStageCoordinates(new Vector2(5, 5)));
        click((int) at.x, 720 - (int) at.y);
    }

    /** The frame on screen as 0xRRGGBB values, row by row from the top of the window. */
    public static int[] pixels() throws Exception {
        return call(() -> {
            final ByteBuffer buffer = BufferUtils.newByteBuffer(1280 * 720 * 4);
            // glReadPixels returns rows starting at the bottom of the framebuffer, so the loop
            // flips them.
            Gdx.gl.glReadPixels(0, 0, 1280, 720, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, buffer);
            final int[] result = new int[1280 * 720];
            for (int i = 0; i < result.length; i++) {
                // For example, i = 0, the top-left pixel, reads buffer row 719 at byte 719 * 1280
                // * 4 = 3681280. The alpha byte at offset 3 is skipped.
                final int row = 719 - i / 1280;
                final int at = (row * 1280 + i % 1280) * 4;
                // Masking with 0xff undoes the sign extension of Java bytes, so a red byte of 0xff
                // gives 0xff0000, not a negative int.
                result[i] = (buffer.get(at) & 0xff) << 16 | (buffer.get(at + 1) & 0xff) << 8 | buffer.get(at + 2) & 0xff;
            }
            return result;
        });
    }

    public static int pixel(final int[] frame, final int x, final int y) {
        // x and y are window pixels with y from the top, the order pixels produces.
        return frame[y * 1280 + x];
    }

    private static long window() {
        return ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
    }

    /** A GLFW key (GLFW_KEY_*) pressed or released. */
    public static void key(final int glfwKey, final boolean down) throws Exception {
        // A few frames first, so that an input wait that follows the awaited step is active.
        pause(0.1f);
        run(() -> {
            // GLFW has no getter for a callback: setting null returns the one installed, and the
            // next line puts it back so the backend keeps getting input.
            final GLFWKeyCallback callback = glfwSetKeyCallback(window(), null);
            glfwSetKeyCallback(window(), callback);
            // Calling the backend's own callback sends the key along the path a real one takes,
            // with scancode and modifiers 0.
            callback.invoke(window(), glfwKey, 0, down ? GLFW_PRESS : GLFW_RELEASE, 0);
        });
        // This lets the engine handle the key over a few frames before the caller checks the
        // effect.
        pause(0.1f);
    }

    public static void press(final int glfwKey) throws Exception {
        key(glfwKey, true);
        key(glfwKey, false);
    }

    /** Moves the mouse to the window point (x, y), y from the top. */
    public static void moveMouse(final int x, final int y) throws Exception {
        run(() -> {
            final GLFWCursorPosCallback callback = glfwSetCursorPosCallback(window(), null);
            glfwSetCursorPosCallback(window(), callback);
            // GLFW reports cursor positions in window coordinates with y from the top, as passed
            // here.
            callback.invoke(window(), x, y);
        });
        pause(0.1f);
    }

    /** A GLFW mouse button (GLFW_MOUSE_BUTTON_*) pressed or released where the mouse is. */
    public static void button(final int glfwButton, final boolean down) throws Exception {
        run(() -> {
            final GLFWMouseButtonCallback callback = glfwSetMouseButtonCallback(window(), null);
            glfwSetMouseButtonCallback(window(), callback);
            // No position is passed, so the backend uses the one from the last moveMouse.
            callback.invoke(window(), glfwButton, down ? GLFW_PRESS : GLFW_RELEASE, 0);
        });
        pause(0.1f);
    }

    public static void click(final int x, final int y) throws Exception {
        moveMouse(x, y);
        button(GLFW_MOUSE_BUTTON_LEFT, true);
        button(GLFW_MOUSE_BUTTON_LEFT, false);
    }

    private static void checkFailure() {
        if (failure != null) {
            // The app thread's exception is kept as the cause, so the report shows where the
            // engine failed.
            throw new AssertionError("The engine stopped", failure);
        }
    }
}
