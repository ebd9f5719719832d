/*
 * Function type with no parameters, callable as f() through operator invoke.
 */
package functions

interface NoArgFunction<out R> : Function<R> {
	operator fun invoke(): R
}
