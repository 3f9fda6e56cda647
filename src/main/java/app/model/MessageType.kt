/*
 * Pairs each message kind with the integer code kept in value.
 */
package app.model

enum class MessageType(val value:Int) {
    READ_FLAG(999),
    TEXT(0),
    STICKER(1),
    IMAGE(2),
    READY_TO_USE_MESSAGE(3),
    NOT_SUPPORTED_MESSAGE(100)
}
