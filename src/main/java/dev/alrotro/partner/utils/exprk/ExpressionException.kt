/*
 * Unchecked exception type that carries only a message string.
 */
package dev.alrotro.partner.utils.exprk

class ExpressionException(message: String) : RuntimeException(message)
