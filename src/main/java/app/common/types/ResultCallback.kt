/*
 * Merges ResultHandler and ResultSink into one interface adding no members.
 */
package app.common.types

interface ResultCallback<T> : ResultHandler<T>, ResultSink<T>
