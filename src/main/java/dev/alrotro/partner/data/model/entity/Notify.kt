/*
 * Maps one notification record from JSON through Gson and into the Room table notifies, with the
 * nested data object stored in the same row. Equality and hashing cover all eleven properties, so
 * two records match only when every one of them matches.
 */
package dev.alrotro.partner.data.model.entity

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Keep
@Entity(tableName = "notifies")
data class Notify(

    @PrimaryKey
    @SerializedName("id") var id: Int,
    @SerializedName("date") var date: Long,
    @SerializedName("title") var title: String?,
    @SerializedName("text") var text: String?,
    @SerializedName("action") var action: String?,
    @SerializedName("for") var type: Int,
    @SerializedName("color") var color: String?,
    @SerializedName("data") @Embedded var notifyData: NotifyData?,
    @SerializedName("don") var don: Boolean,
    @SerializedName("dos") var dos: Boolean = false,
    @SerializedName("clientStatus") var clientStatus: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Notify
        return id == other.id &&
            date == other.date &&
            title == other.title &&
            text == other.text &&
            action == other.action &&
            type == other.type &&
            color == other.color &&
            notifyData == other.notifyData &&
            don == other.don &&
            dos == other.dos &&
            clientStatus == other.clientStatus
    }

    /**
     * Folds each property in order with multiplier 31: id 1 followed by date 0 gives 31 before the
     * next step. Null properties add 0.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 *  result + date.hashCode()
        result = 31 *  result + (title?.hashCode() ?: 0)
        result = 31 *  result + (text?.hashCode() ?: 0)
        result = 31 *  result + (action?.hashCode() ?: 0)
        result = 31 *  result + type
        result = 31 *  result + (color?.hashCode() ?: 0)
        result = 31 *  result + (notifyData?.hashCode() ?: 0)
        result = 31 *  result + don.hashCode()
        result = 31 *  result + dos.hashCode()
        result = 31 *  result + clientStatus
        return result
    }
}
