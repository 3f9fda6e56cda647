package app.data.model.common

data class Resource<T>(val status: Status2?, val data: T?, val message: String?, val code: Int?) {

    companion object {

        fun <T> success(data: T): Resource<T> = Resource(Status2.SUCCESS, data, null, null)
    }
}
