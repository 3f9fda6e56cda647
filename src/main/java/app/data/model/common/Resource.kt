/*
 * Wraps a result in a loading, success or error status with optional data, message and numeric
 * code.
 */
package app.data.model.common

data class Resource<T>(val status: Status, val data: T? = null, val message: String? = null, val code: Int? = null) {

    enum class Status {

        SUCCESS,
        ERROR,
        LOADING
    }

    /**
     * All three code aliases return the same code field.
     */
    val errorCode get() = code
    val msg get() = message
    val responseCode get() = code
    val statusCode get() = code

    companion object {

        val SUCCESS = Status.SUCCESS
        val ERROR = Status.ERROR
        val LOADING = Status.LOADING

        fun <T> success(data: T): Resource<T> = Resource(Status2.SUCCESS, data, null, null)
    }
}
