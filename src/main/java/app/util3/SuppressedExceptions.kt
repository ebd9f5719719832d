/*
 * Adds suppressed exceptions through a Throwable.addSuppressed method found by reflection, and
 * does nothing when that method is missing. It also supplies a ThreadLocalRandomProvider as the
 * default random strategy. Both methods are open so that subclasses can replace them.
 */
package app.util3

import app.random.AbstractRandom
import app.random.ThreadLocalRandomProvider
import java.lang.reflect.Method

open class SuppressedExceptions {

    /**
     * exception is attached to cause; when the lookup found no method, the ?. call skips this.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): AbstractRandom {
        return ThreadLocalRandomProvider()
    }

    // Looked up reflectively; each stays null where the runtime's Throwable lacks the method.
    object SuppressedMethods {
        @JvmField
        val addSuppressedMethod: Method?
        @JvmField
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // Checking for a single Throwable parameter picks only the one-argument addSuppressed.
            addSuppressedMethod = methods.find { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
            getSuppressedMethod = methods.find { it.name == "getSuppressed" }
        }
    }
}
