/*
 * Contract for running a request that needs a connection.
 */
package app.connection

interface OneTimeRequester {
    suspend fun <T> oneTimeRequest(request: () -> T): T
}
