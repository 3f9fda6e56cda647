package app.prefs.cache

import com.google.gson.reflect.TypeToken
import dev.alrotro.partner.data.model.api.main.ReadyToUseMessage

/**
 * Type token for ready to use messages
 */
class ReadyMessagesListType : TypeToken<ArrayList<ReadyToUseMessage>>()
