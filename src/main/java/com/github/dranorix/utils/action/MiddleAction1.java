package com.github.dranorix.utils.action;

/**
 * A callback with one argument, passed between the browser module and its host.
 */
public interface MiddleAction1<T> {
    void call(T t);
}
