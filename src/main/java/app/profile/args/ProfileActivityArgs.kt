/*
 * Navigation arguments for the profile screen: a profile id and an edit flag. fromBundle fills
 * each from the Bundle and falls back to 0 and false when its key is absent. The args have value
 * equality, so two instances with the same fields compare and hash the same.
 */
package app.profile.args

import android.os.Bundle
import androidx.navigation.NavArgs

class ProfileActivityArgs(
    val profileId: Int = 0,
    val editMode : Boolean=false
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is ProfileActivityArgs) {
                if (this.profileId == other.profileId && this.editMode == other.editMode) {
                    return true
                }
            }

            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // The hash is profileId times 31 plus 1 when in edit mode. For example, id 5 in edit mode
        // gives 155 + 1 = 156. Large ids wrap around in Int arithmetic.
        val result = this.profileId * 31
        val editModeHash = if (this.editMode) 1 else 0
        return result + editModeHash
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("ProfileActivityArgs(id=")
        builder.append(this.profileId)
        builder.append(", editMode=")
        builder.append(this.editMode)
        builder.append(")")
        return builder.toString()
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileActivityArgs {
            // Any unparcelling done by the reads below uses this class's loader.
            bundle.classLoader = ProfileActivityArgs::class.java.classLoader
            // The bundle key is "id", not "profileId", matching the "id=" label in toString.
            val profileId = if (bundle.containsKey("id")) {
                bundle.getInt("id")
            } else {
                0
            }

            val editMode = if (bundle.containsKey("editMode")) {
                bundle.getBoolean("editMode")
            } else {
                false
            }

            return ProfileActivityArgs(profileId, editMode)
        }
    }
}
