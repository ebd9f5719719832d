/*
 * Two-argument function type, called as f(a, b) through operator invoke.
 */
package functions

interface TwoArgFunction<in P1, in P2, out R> : Function<R> {
	operator fun invoke(arg1: P1, arg2: P2): R
}
