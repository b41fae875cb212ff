package com.talvaro.yl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The backend stand-in for the tests: started once on a free port of 127.0.0.1, before the app
 * reads Confing.root, which the "yl.root" setting points at it.
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = new BackendServer().start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("yl.root", server.root());
        }
        return server;
    }

    /**
     * At a test's end: lets the requests still running finish and their answers reach the main
     * looper, which the host then clears, so no answer lands in the next test.
     */
    public static void settle() {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        try {
            do {
                Thread.sleep(100);
            } while (server.inFlight() > 0 && System.nanoTime() < end);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the condition holds (an answer has landed), for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for the backend's answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
