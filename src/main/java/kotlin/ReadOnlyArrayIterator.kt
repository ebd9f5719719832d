/*
 * Read-only forward iterator over an array. Calling next past the end restores index and throws
 * NoSuchElementException, so hasNext stays false.
 */
package kotlin

import java.util.NoSuchElementException

class ReadOnlyArrayIterator<T>(private val array: Array<T>) : MutableIterator<T> {
	private var index = 0

	override fun hasNext(): Boolean = index < array.size

	override fun next(): T {
		try {
			return array[index++]
		} catch (e: ArrayIndexOutOfBoundsException) {
			index--
			throw NoSuchElementException(e.message)
		}
	}

	override fun remove() {
		throw UnsupportedOperationException("Operation is not supported for read-only collection")
	}
}
