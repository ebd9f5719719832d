package app.util.sequence

/**
 * Creates a sequence from an [Iterator].
 *
 * The resulting sequence can be iterated only once.
 */
fun <T> Iterator<T>.asSequence(): Sequence<T> {
    // The lambda returns this same iterator every time, so a second pass would see it already
    // drained; constrainOnce makes that case throw instead.
    return Sequence { this }.constrainOnce()
}

/**
 * Returns a sequence which wraps the given sequence and ensures
 * it can be iterated only once.
 *
 * An [IllegalStateException] is thrown on the second iteration.
 *
 * Note that this extension has no effect on a sequence that was
 * already declared to be constrained once.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    // An existing ConsumableSequence is returned as is, so wrapping it again does not add another
    // layer.
    return if (this is ConsumableSequence<*>) this else ConsumableSequence(this)
}
