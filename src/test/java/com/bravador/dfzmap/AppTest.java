package com.bravador.dfzmap;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the stand-in servers of stubs/server run on this machine, and the main looper
 * can be run while the app's background calls finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * This runs once per test class, before any test of a subclass.
     */
    @BeforeClass
    public static void startServers() {
        StandInServer.startForApp();
    }

    /**
     * Runs the main looper (and its clock, 50 ms a turn) until the condition holds, failing after
     * about ten seconds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // 200 turns of 50 ms is about ten seconds. The condition is checked before each turn, so
        // one that already holds returns without running the looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                // The real sleep serves background threads; idleFor moves the main looper's clock.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure, not a checked exception.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
