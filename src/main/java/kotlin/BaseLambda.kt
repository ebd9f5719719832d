/*
 * Serializable lambda base that fixes arity at construction and delegates toString to
 * renderLambdaToString.
 */
package kotlin

import java.io.Serializable

abstract class BaseLambda<out R>(override val arity: Int) : ArityFunction<R>, Serializable {
	override fun toString() = renderLambdaToString(this)
}
