/*
 * Declares no fields or members; Keep preserves it through shrinking.
 */
package dev.alrotro.partner.data.model.api.update

import androidx.annotation.Keep

@Keep
class UpdateRequest
