/*
 * One shared pool of three threads runs the blocking network tasks, and further tasks wait in a
 * queue until a thread is free.
 */
package com.bravador.dfzmap.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for the blocking network calls.
 */
public class AppExecutors {

    private static final ExecutorService NETWORK_IO = Executors.newFixedThreadPool(3);

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }
}
