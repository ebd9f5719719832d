/*
 * Random-number source whose companion delegates nextInt to a default instance created when the
 * companion is initialised.
 */
package app.random

import java.io.Serializable

abstract class AbstractRandom {

    abstract fun nextInt(): Int

    companion object DefaultRandom : AbstractRandom(), Serializable {

        private val DEFAULT_IMPL: AbstractRandom = ka.b_2.a.b()

        override fun nextInt(): Int {
            return DEFAULT_IMPL.nextInt()
        }
    }
}
