package com.common.statistics.utils.action;

/**
 * A callback with no argument.
 */
public interface Action0 {
    void call();
}
