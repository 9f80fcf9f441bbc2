/*
 * Left-pads a string with zeros up to the given length.
 */
package util.text

fun String.pad(size: Int): String {
    // Clamped at zero, so a longer string is returned unchanged: "12345".pad(3) gives "12345".
    val zeroes = Math.max(0, size - this.length)
    return "0".repeat(zeroes) + this
}
