package app.random

import java.util.Random

/**
 * Supplies Random instances taken from its RandomStorage.
 */
class ThreadLocalRandomProvider : RandomProvider() {

    private val implStorage = RandomStorage()

    override fun getRandom(): Random {
        return implStorage.get()
    }

}
