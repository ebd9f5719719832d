/*
 * Declares three enum constants, in this order, with no behavior.
 */
package bb

enum class BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST,
}
