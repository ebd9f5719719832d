package app.util.sequence

import java.util.concurrent.atomic.AtomicReference

/**
 * A sequence wrapper that ensures it can only be consumed once.
 *
 * @property sequenceRef Reference to the underlying sequence that can be consumed only once.
 */
internal class ConsumableSequence<T>(
    sequence: Sequence<T>,
) : Sequence<T> {

    /**
     * Reference to the underlying sequence that can be consumed only once.
     */
    private val sequenceRef = AtomicReference<Sequence<T>?>(sequence)

    /**
     * Returns an iterator that can iterate through this sequence.
     * This sequence can be iterated only once; throws [IllegalStateException] on the second attempt.
     */
    override fun iterator(): Iterator<T> {
        // getAndSet swaps in null atomically, so exactly one caller gets the sequence even when
        // several threads race, and every later call sees null.
        val consumed = sequenceRef.getAndSet(null)
        // Consumption is counted when the iterator is requested, not when it is advanced, so even
        // an unused iterator uses up the sequence.
        return consumed?.iterator() ?: error("This sequence can be consumed only once.")
    }
}
