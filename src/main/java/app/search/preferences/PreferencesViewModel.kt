/*
 * Keeps search preferences: the user's saved sex, read once when built, and one shared
 * SearchRequest whose sex code applySex sets, or clears with null.
 */
package app.search.preferences

import androidx.lifecycle.ViewModel
import app.db.user.UserStorage
import com.google.gson.Gson
import dev.alrotro.partner.data.model.api.search.SearchRequest

class PreferencesViewModel : ViewModel {

    private val userProperties: UserStorage
    val gson: Gson
    /**
     * Built on the first searchRequest read; every later read returns that same request, so changes to it stay.
     */
    private val searchRequestLazy: Lazy<SearchRequest> = lazy { SearchRequest() }

    val sex: Sex?

    constructor(userProperties: UserStorage,
                gson: Gson)
    {
        this.userProperties = userProperties
        this.gson = gson

        // The stored text is parsed as an Int and matched to a Sex code: "1" gives Male, "0" gives
        // Female, and a missing, non-numeric or other value such as "2" gives null.
        sex = userProperties.prefs.getString("uik_user_sex", null)?.toIntOrNull()?.let {
            when(it) {
                Sex.Male.code -> Sex.Male
                Sex.Female.code -> Sex.Female
                else -> null
            }
        }
    }

    val searchRequest get() = searchRequestLazy.value

    fun applySex(value: Sex?) {
        searchRequest.sex = value?.code
    }
}
