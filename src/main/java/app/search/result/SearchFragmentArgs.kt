/*
 * Navigation arguments for the search screen, holding an optional search request as JSON text.
 */
package app.search.result

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchFragmentArgs(
    val searchRequestAsJson: String? = null
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            val searchRequestAsJson: String?
            bundle.setClassLoader(SearchFragmentArgs::class.java.classLoader)
            // A bundle without the key yields null, the same as the default value; the class
            // loader is set before any read.
            if (bundle.containsKey("searchRequestAsJson")) {
                searchRequestAsJson = bundle.getString("searchRequestAsJson")
            } else {
                searchRequestAsJson = null
            }

            return SearchFragmentArgs(searchRequestAsJson)

        }

    }

}
