/*
 * Class reference whose equality and hash come from jClass alone; moduleName is kept but is never
 * compared or printed.
 */
package kotlin

class ModuleClassReference(override val jClass: Class<*>, private val moduleName: String) : KClassProvider {
	override fun equals(other: Any?) = other is ModuleClassReference && jClass == other.jClass
	override fun hashCode(): Int = jClass.hashCode()
	override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
