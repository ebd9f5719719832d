/*
 * Wraps an array in a ReadOnlyArrayIterator, whose remove always throws.
 */
package kotlin

internal fun <T> arrayIterator(array: Array<T>): Iterator<T> = ReadOnlyArrayIterator(array)
