/*
 * Callback that reports a newly selected index; being a fun interface, it can be given as a
 * lambda.
 */
package app.chart

fun interface SelectionListener {
    fun onIndexChanged(index: Int)
}
