/*
 * A recursive-descent parser: evaluate resets the cursor, sum handles + and -, product handles * /
 * % and implied products, and factor reads signs, brackets, names and numbers. All of them share
 * the text and position fields, so one instance must not evaluate two formulas at once.
 */
package app.analytics

import java.math.BigDecimal
import java.math.MathContext

/**
 * Evaluates the ad placement formulas of the config (for example "x%10") with the variables set
 * before: numbers, variables, + - * / %, parentheses and a leading minus. A number followed by a
 * variable multiplies ("5x"). Whole results have scale 0, so a zero equals [BigDecimal.ZERO].
 * A formula it cannot read gives null.
 */
class FeedFormulaEvaluator {

    private val variables = HashMap<String, BigDecimal>()

    private var text = ""

    private var pos = 0

    /**
     * Replaces any earlier value; a string that is not a decimal number throws
     * NumberFormatException here.
     */
    fun setVariable(name: String, value: String) {
        variables[name] = BigDecimal(value)
    }

    fun evaluate(expression: String): BigDecimal? {
        text = expression.replace(" ", "")
        pos = 0
        return try {
            val result = sum()
            // Input left unread makes the result null. A dangling operator, an empty formula or
            // division by zero throws inside the parser and also gives null.
            if (pos != text.length) null else result.stripTrailingZeros().let { if (it.scale() < 0) it.setScale(0) else it }
        } catch (e: Exception) {
            null
        }
    }

    private fun sum(): BigDecimal {
        var value = product()
        while (pos < text.length && (text[pos] == '+' || text[pos] == '-')) {
            val op = text[pos++]
            val right = product()
            value = if (op == '+') value.add(right) else value.subtract(right)
        }
        return value
    }

    private fun product(): BigDecimal {
        var value = factor()
        while (pos < text.length && (text[pos] == '*' || text[pos] == '/' || text[pos] == '%' || text[pos].isLetter() || text[pos] == '(')) {
            // A letter or "(" is not consumed and counts as "*", so "2(3)" is 6. Names run over
            // letters and digits, so "2x3" reads a variable named x3.
            val op = if (text[pos].isLetter() || text[pos] == '(') '*' else text[pos++]
            val right = factor()
            value = when (op) {
                '*' -> value.multiply(right)
                '/' -> value.divide(right, MathContext.DECIMAL64)
                else -> value.remainder(right)
            }
        }
        return value
    }

    private fun factor(): BigDecimal {
        val c = text[pos]
        return when {
            // Applies to one factor only, so "-2*3" is (-2)*3 and "--3" is 3.
            c == '-' -> { pos++; factor().negate() }
            c == '(' -> { pos++; val value = sum(); if (text[pos++] != ')') throw IllegalArgumentException(text); value }
            c.isLetter() -> {
                val start = pos
                while (pos < text.length && text[pos].isLetterOrDigit()) pos++
                variables[text.substring(start, pos)] ?: throw IllegalArgumentException(text)
            }
            else -> {
                val start = pos
                while (pos < text.length && (text[pos].isDigit() || text[pos] == '.')) pos++
                BigDecimal(text.substring(start, pos))
            }
        }
    }
}
