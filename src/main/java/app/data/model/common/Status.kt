/*
 * Lets code name Resource.Status by the shorter name Status.
 */
package app.data.model.common

typealias Status = Resource.Status
