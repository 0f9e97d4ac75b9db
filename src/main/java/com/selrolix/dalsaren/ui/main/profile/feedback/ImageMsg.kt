/*
 * Holds an uploaded image's ident and serializes itself to JSON with Gson.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback

import com.google.gson.Gson
import com.selrolix.dalsaren.model.BaseModel

class ImageMsg : BaseModel() {
    var ident: String = ""
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
