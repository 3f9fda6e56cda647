package app.prefs.cache

import com.google.gson.reflect.TypeToken
import dev.alrotro.partner.data.model.api.main.Premium

/**
 * Type token for premium
 */
class PremiumListType : TypeToken<ArrayList<Premium>>()
