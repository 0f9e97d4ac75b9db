/*
 * Describes one subscription product with its prices, duration and promotional text, and flattens
 * it into a Parcel and back. writeToParcel and CREATOR must handle the fields in exactly the same
 * order and with the same types, so adding or reordering a field means changing both methods
 * together.
 */
package com.selrolix.dalsaren.ui.prime

import android.os.Parcel
import android.os.Parcelable
import com.selrolix.dalsaren.model.BaseModel

/**
 * Prices appear both as display strings and as ints; discount_price is the only nullable int and
 * strike_text the only nullable string.
 */
data class PrimeGoods(
    val desc: String = "",
    val id: String,
    val kind: Int = 0,
    val months: Int = 0,
    val name: String = "",
    val original_price: String = "",
    val display_price: String = "",
    val discount_price: Int?,
    val price: Int,
    val promotion: String = "",
    val strike_text: String? = "",
    val remark: String = "",
    val product_id: String = ""
): BaseModel(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(id)
        parcel.writeInt(kind)
        parcel.writeInt(months)
        parcel.writeString(name)
        parcel.writeString(original_price)
        parcel.writeString(display_price)
        // A presence flag precedes the nullable discount price
        if (discount_price == null) {
            // A null discount writes just the 0 flag: null writes one int, while 250 writes 1 and
            // then 250.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(discount_price)
        }
        parcel.writeInt(price)
        parcel.writeString(promotion)
        // strike_text may be null here, and the reader accepts that without !!.
        parcel.writeString(strike_text)
        parcel.writeString(remark)
        parcel.writeString(product_id)
    }

    companion object CREATOR : Parcelable.Creator<PrimeGoods> {
        override fun createFromParcel(parcel: Parcel): PrimeGoods  {
            // The non-null strings use !!, so a parcel holding null for any of them throws
            // NullPointerException instead of building a product.
            val desc = parcel.readString()!!
            val id = parcel.readString()!!
            val kind = parcel.readInt()
            val months = parcel.readInt()
            val name = parcel.readString()!!
            val original_price = parcel.readString()!!
            val display_price = parcel.readString()!!
            val discount_price_exists = parcel.readInt()
            // Any nonzero flag means a value follows; a 0 flag gives null without reading another
            // int.
            val discount_price = if (discount_price_exists == 0) { null } else { parcel.readInt() }
            val price = parcel.readInt()
            val promotion = parcel.readString()!!
            val strike_text = parcel.readString()
            val remark = parcel.readString()!!
            val product_id = parcel.readString()!!
            return PrimeGoods(
                desc, id, kind, months, name, original_price, display_price,
                discount_price, price, promotion, strike_text, remark, product_id
            )
        }

        override fun newArray(size: Int): Array<PrimeGoods?> = arrayOfNulls(size)
    }
}
