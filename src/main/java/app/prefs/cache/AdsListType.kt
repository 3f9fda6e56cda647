package app.prefs.cache

import com.google.gson.reflect.TypeToken
import dev.alrotro.partner.data.model.api.main.Ads

/**
 * Type token for ads
 */
class AdsListType : TypeToken<ArrayList<Ads>>()
