/*
 * Holds one payment order as a serializable value that Android can also pass inside a Parcel.
 * writeToParcel and Creator.createFromParcel must keep the same field order and types, because a
 * Parcel is read back by position.
 */
package com.lt.english.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable//必须注解 序列化时需要
class PayOrderInfo(
    val userId: Int = 0,
    val orderId: String? = null,
    val orderMoney: String? = null,
    val orderTitle: String? = null,
    val orderState: Int = 0,
    val orderType: Int = 0,
    val payMethod: Int = 0,
    val id: Int? = null,
    val payDate: String? = null,
) :Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(userId)
        dest.writeString(orderId)
        dest.writeString(orderMoney)
        dest.writeString(orderTitle)
        dest.writeInt(orderState)
        dest.writeInt(orderType)
        dest.writeInt(payMethod)

        // The nullable id is written as a flag int first, 0 for null and 1 for a following value,
        // so an id of 7 writes 1 then 7.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(payDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayOrderInfo> = Creator()
    }

    class Creator : Parcelable.Creator<PayOrderInfo> {
        override fun createFromParcel(parcel: Parcel): PayOrderInfo {
            // Arguments are read in write order, and the id flag decides whether a second int is
            // read.
            return PayOrderInfo(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0)  null else parcel.readInt(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<PayOrderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
