/*
 * Declares an empty final class R$string in the core package.
 */
package com.zalrelin.star.inour.sky.core;

public final class R$string {}
