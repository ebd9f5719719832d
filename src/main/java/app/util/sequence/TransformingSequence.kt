package app.util.sequence

/**
 * A sequence that applies a transformation function to each element
 * from the source sequence as it is iterated.
 *
 * @param sequence The underlying source sequence.
 * @param transformer The transformation function to apply each element.
 */
internal class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
) : Sequence<R> {

    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            /**
             * The source iterator is taken once for each call to iterator(), so separate
             * iterations do not share their position.
             */
            val iterator = sequence.iterator()

            /**
             * next defers to the source, so reading past the end throws whatever the source
             * iterator throws.
             */
            override fun next() = transformer(iterator.next())

            override fun hasNext() = iterator.hasNext()
        }
    }
}
