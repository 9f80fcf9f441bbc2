package com.kochava.consent.log;

import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import b.j.b.e.a.d_2;

/**
 * Contains all the log levels.
 */
@SuppressWarnings("unused")
@AnyThread
public enum LogLevel
{
    NONE,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE;

    /**
     * Parses a raw log level as an integer and returns the appropriate enum value.
     *
     * @param level The raw log level.
     * @return The appropriate enum value.
     */
    @NonNull
    public static LogLevel fromLevel(final int level) {
        switch (level) {
            case Log.VERBOSE:
                return LogLevel.TRACE;

            case Log.DEBUG:
                return LogLevel.DEBUG;

            case Log.INFO:
                return LogLevel.INFO;

            case Log.WARN:
                return LogLevel.WARN;

            case Log.ERROR:
                return LogLevel.ERROR;

            // NONE is stored as Log.ASSERT, so that toLevel and fromLevel round-trip every enum
            // value.
            case Log.ASSERT:
                return LogLevel.NONE;

            // Any integer that is not an android.util.Log priority constant falls back to INFO
            // instead of failing.
            default:
                return LogLevel.INFO;
        }
    }

    /**
     * Parses a string representation of a log level and returns the appropriate enum value.
     *
     * @param level The string representation of a log level.
     * @return The appropriate enum value.
     */
    @NonNull
    public static LogLevel fromString(@NonNull final String level) {
        // Whatever integer d_2.e returns goes through fromLevel, so unrecognised strings also end
        // up as INFO.
        return LogLevel.fromLevel(d_2.e(level));
    }

    /**
     * Returns the raw log level integer matching the given log level.
     *
     * @return The raw log level integer matching the given log level.
     */
    public final int toLevel() {
        switch (this) {
            case NONE:
                return Log.ASSERT;

            case TRACE:
                return Log.VERBOSE;

            case DEBUG:
                return Log.DEBUG;

            case ERROR:
                return Log.ERROR;

            case WARN:
                return Log.WARN;

            // The default branch is never reached, because every enum value has its own case.
            case INFO:
            default:
                return Log.INFO;
        }
    }
}
