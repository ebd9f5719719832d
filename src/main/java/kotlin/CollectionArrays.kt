package kotlin

/**
 * One zero-length array is reused for every empty result, since it has no slots to change.
 */
@JvmField
internal val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

internal fun Collection<*>.toArrayNew(): Array<Any?> {
	// Easy case: empty collection
	val size = this.size
	if (size == 0) return EMPTY_ARRAY
	val it = iterator()
	// size may disagree with the iterator if the collection changes meanwhile; the iterator
	// decides.
	if (!it.hasNext()) return EMPTY_ARRAY
	// Start with the reported size; the loop grows or trims the array as needed
	var result = arrayOfNulls<Any>(size)
	var i = 0
	while (true) {
		result[i++] = it.next()
		// Array is full: done if the iterator is exhausted, else grow it and go on
		if (i >= result.size) {
			if (!it.hasNext()) return result
			// Grow by about half: i = 10 gives 31 ushr 1 = 15. ushr keeps an overflowed product
			// non-negative.
			var newSize = ((i * 3) + 1) ushr 1
			if (newSize <= i) {
				// Integer overflow
				if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
				newSize = Int.MAX_VALUE - 2
			}
			result = result.copyOf(newSize)
		} else if (!it.hasNext()) {
			// If there are no more values, return a copy with exact size
			return result.copyOf(i)
		}
	}
}

internal fun <T> Collection<*>.toArrayInto(array: Array<T?>): Array<T?> {
	val size = this.size
	if (size == 0) {
		if (array.size > 0) {
			// For an empty collection the caller's array gets null at index 0, as
			// Collection.toArray(T[]) does.
			array[0] = null
		}
		return array
	}
	val it = iterator()
	if (!it.hasNext()) {
		if (array.size > 0) {
			array[0] = null
		}
		return array
	}
	// Reuse the caller's array when it fits; otherwise allocate one with the same component type.
	var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
	var i = 0
	while (true) {
		result[i++] = it.next() as T
		// Array is full: done if the iterator is exhausted, else grow it and go on
		if (i >= result.size) {
			if (!it.hasNext()) return result
			var newSize = ((i * 3) + 1) ushr 1
			if (newSize <= i) {
				// Integer overflow
				if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
				newSize = Int.MAX_VALUE - 2
			}
			result = result.copyOf(newSize)
		} else if (!it.hasNext()) {
			// If there are no more values, return a copy with exact size,
			// or terminate the caller's array with null
			if (result !== array) return result.copyOf(i)
			array[i] = null
			return array
		}
	}
}
