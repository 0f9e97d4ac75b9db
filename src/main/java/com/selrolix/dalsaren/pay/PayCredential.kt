/*
 * Holds the payment fields for either an Alipay or a WeChat Pay order in one Parcelable record,
 * and every field defaults to an empty string. Gson maps each JSON key to the property of the same
 * name, except the WeChat key "package", which is bound to packaged because package is a Kotlin
 * keyword. The Parcel constructor and writeToParcel must handle all 19 strings in the same order.
 * CREATOR is what Android uses to rebuild the object from a Parcel.
 */
package com.selrolix.dalsaren.pay

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 微信和支付宝的支付凭证
 */
data class PayCredential(

    // 以下是支付宝的支付参数

    val _input_charset: String = "",
    val body: String = "",
    val it_b_pay: String = "",
    val notify_url: String = "",
    val order_str_base64: String = "",
    val out_trade_no: String = "",
    val partner: String = "",
    val payment_type: String = "",
    val seller_id: String = "",
    val service: String = "",
    val subject: String = "",
    val total_fee: String = "",

    // 以下是微信的支付参数

    val appid: String = "",
    val noncestr: String = "",
    @SerializedName("package")
    val packaged: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    val sign: String = "",
    val timestamp: String = ""): Parcelable {
    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; the !! would throw on
     * a null, but writeToParcel only writes non-null String properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * This order is the wire format: adding, removing or reordering a property must be mirrored in
     * the Parcel constructor, or values shift into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_input_charset)
        parcel.writeString(body)
        parcel.writeString(it_b_pay)
        parcel.writeString(notify_url)
        parcel.writeString(order_str_base64)
        parcel.writeString(out_trade_no)
        parcel.writeString(partner)
        parcel.writeString(payment_type)
        parcel.writeString(seller_id)
        parcel.writeString(service)
        parcel.writeString(subject)
        parcel.writeString(total_fee)
        parcel.writeString(appid)
        parcel.writeString(noncestr)
        parcel.writeString(packaged)
        parcel.writeString(partnerid)
        parcel.writeString(prepayid)
        parcel.writeString(sign)
        parcel.writeString(timestamp)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a static field with this exact name, and a companion object named
     * CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<PayCredential> {
        override fun createFromParcel(parcel: Parcel): PayCredential {
            return PayCredential(parcel)
        }

        override fun newArray(size: Int): Array<PayCredential?> {
            return arrayOfNulls(size)
        }
    }
}
