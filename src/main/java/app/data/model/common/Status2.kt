package app.data.model.common

enum class Status2 {

    SUCCESS,
    ERROR,
    LOADING
}
