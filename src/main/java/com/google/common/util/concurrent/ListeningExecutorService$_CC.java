/*
 * Static forms of three submit overloads, each taking the executor service as its first argument
 * and forwarding the remaining arguments to that instance's own submit, returning its Future
 * unchanged; no state is kept between calls.
 */
package com.google.common.util.concurrent;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

@SynthesizedClassV2(kind = 10, versionHash = "a094cd79adefa6fbf3669589d7b19cca3f0130aceb9197528bed23802e4572c4", apiLevel = -2)
public final class ListeningExecutorService$_CC {
    public static Future $default$submit(ListeningExecutorService listeningExecutorService, Runnable runnable) {
        return listeningExecutorService.submit(runnable);
    }

    /**
     * The result value is passed through as given, to be paired with the runnable.
     */
    public static Future $default$submit(ListeningExecutorService listeningExecutorService, Runnable runnable, @ParametricNullness Object obj) {
        return listeningExecutorService.submit(runnable, obj);
    }

    /**
     * Callable variant: the callable itself supplies the Future's result.
     */
    public static Future $default$submit(ListeningExecutorService listeningExecutorService, Callable callable) {
        return listeningExecutorService.submit(callable);
    }
}
