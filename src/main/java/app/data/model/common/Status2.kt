/*
 * Gives Resource.Status a second name, which Resource.success uses.
 */
package app.data.model.common

typealias Status2 = Resource.Status
