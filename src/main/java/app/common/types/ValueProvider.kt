/*
 * Extends ValueSource and the function type () -> T, and declares get().
 */
package app.common.types

interface ValueProvider<T> : ValueSource<T>, () -> T {
    fun get(): T
}
