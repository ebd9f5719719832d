package app.util.sequence

/**
 * Returns the last element yielded by the sequence.
 */
fun <T> Sequence<T>.last(): T {
    // Iterates the whole sequence, so it never returns on an infinite sequence and uses up a
    // once-only one.
    val iterator = iterator()
    // An empty sequence throws instead of returning a default value.
    if (!iterator.hasNext()) throw NoSuchElementException("Sequence is empty.")
    var last = iterator.next()
    while (iterator.hasNext()) last = iterator.next()
    return last
}

/**
 * Appends all elements of this sequence to the given [destination].
 */
fun <T, C : MutableCollection<in T>> Sequence<T>.toCollection(destination: C): C {
    for (element in this) destination.add(element)
    return destination
}

/**
 * Exposes the [Iterator] of the sequence as an [Iterable] object.
 */
fun <T> Sequence<T>.asIterable(): Iterable<T> {
    // Every call to iterator() asks the sequence again, so a once-only sequence will throw on the
    // second pass.
    return object : Iterable<T> { override fun iterator(): Iterator<T> = this@asIterable.iterator() }
}

/**
 * Returns a sequence containing the results of applying the given [transform] function to each element in the original sequence.
 */
fun <T, R> Sequence<T>.map(transform: (T) -> R): Sequence<R> {
    // Lazy: transform runs only as elements are read, once for each read.
    return TransformingSequence(this, transform)
}

/**
 * Returns a [List] containing all elements.
 */
fun <T> Sequence<T>.toList(): List<T> {
    // Copies every element into a new ArrayList first, so the whole sequence is consumed eagerly.
    return fa.j_2.i(toMutableList())
}

/**
 * Returns a [MutableList] filled with all elements of this sequence.
 */
fun <T> Sequence<T>.toMutableList(): MutableList<T> {
    return toCollection(ArrayList<T>())
}
