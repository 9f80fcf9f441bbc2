package com.github.dranorix.utils.action;

/**
 * A callback without arguments, passed between the browser module and its host.
 */
public interface MiddleAction0 {
    void call();
}
