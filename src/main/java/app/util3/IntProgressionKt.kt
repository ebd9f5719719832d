/*
 * Finds the last value an Int progression actually reaches, using a modulo that never returns a
 * negative value.
 */
package app.util3

internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // Example: start 1, end 10, step 4 gives 10 - ((10 mod 4 - 1 mod 4) mod 4) = 10 - 1 = 9.
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

internal fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return mod(mod(a, c) - mod(b, c), c)
}

internal fun mod(x: Int, y: Int): Int {
    val r = x % y
    // Adding y makes a negative remainder non-negative; for example, mod(-3, 4) gives 1.
    return if (r >= 0) r else r + y
}
