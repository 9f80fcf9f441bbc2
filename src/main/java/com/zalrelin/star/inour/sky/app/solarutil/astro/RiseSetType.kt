/*
 * Enumerates two states, RISEN and SET, carrying no data or behaviour.
 */
package com.zalrelin.star.inour.sky.app.solarutil.astro

enum class RiseSetType {
    RISEN,
    SET,
}
