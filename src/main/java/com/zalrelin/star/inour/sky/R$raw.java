/*
 * Declares an empty final class with no members in this package.
 */
package com.zalrelin.star.inour.sky;

public final class R$raw {
}
