package app.util

import app.utils.asObjectOrNull
import dev.alrotro.partner.data.model.api.message.image.ImageMessage

/** The image message a photo row holds as JSON ({localPath, photo, thumb}), or null. */
fun parseImageMessage(text: String): ImageMessage? = text.asObjectOrNull()
