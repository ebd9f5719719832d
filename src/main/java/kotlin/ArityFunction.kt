/*
 * Function type that also reports its parameter count through arity.
 */
package kotlin

interface ArityFunction<out R> : Function<R> {
	val arity: Int
}
