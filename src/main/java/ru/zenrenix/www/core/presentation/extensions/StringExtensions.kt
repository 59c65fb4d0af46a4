/*
 * String helpers that strip trailing characters and turn blank text into zero.
 */
package ru.zenrenix.www.core.presentation.extensions

fun String.trimZero(): String {
    for (i in this.length - 1 downTo 0) {
        // Keeps everything up to the last character isZero rejects; if every character matches,
        // the result is empty.
        if (!this[i].isZero()) return this.subSequence(0, i + 1).toString()
    }
    return ""
}

fun String.trimDot(): String {
    for (i in this.length - 1 downTo 0) {
        if (!this[i].isDot()) return this.subSequence(0, i + 1).toString()
    }
    return ""
}

fun String.getNumIfEmpty(): String {
    // Whitespace-only input also becomes "0".
    return if (this.isBlank()) "0" else this
}
