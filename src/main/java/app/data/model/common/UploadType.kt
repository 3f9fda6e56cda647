/*
 * Kinds of upload, each with an integer value numbered 1 to 3.
 */
package app.data.model.common

enum class UploadType(val value: Int) {

    PROFILE_AVATAR      (1),
    MESSAGE             (2),
    POST_PHOTO          (3)
}
