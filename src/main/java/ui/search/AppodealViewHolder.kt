/*
 * Holds a row view inflated from the Appodeal native ad layout, with no view lookups of its own.
 */
package ui.search

import android.view.View

class AppodealViewHolder(v: View) : BaseViewHolder(v)
