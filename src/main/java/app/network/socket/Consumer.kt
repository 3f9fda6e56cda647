/*
 * A single-method callback interface that accepts one value of type T.
 */
package app.network.socket

interface Consumer<T> {
    fun accept(t: T)
}
