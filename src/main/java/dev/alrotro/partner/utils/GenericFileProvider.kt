/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package dev.alrotro.partner.utils

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
