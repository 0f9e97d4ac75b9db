/*
 * A category with an id and a name; Gson fills fakeName from the display_name key.
 */
package com.selrolix.dalsaren.model

import com.google.gson.annotations.SerializedName

data class Category(@SerializedName("display_name") val fakeName: String, val id: String, val name: String) : BaseModel() {

}
