/*
 * Single-argument function type, contravariant in its parameter and covariant in its result.
 */
package functions

interface OneArgFunction<in P1, out R> : Function<R> {
	operator fun invoke(arg: P1): R
}
