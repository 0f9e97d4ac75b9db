/*
 * Decodes push message JSON into a Content payload with Gson. getChannelContent unwraps an
 * envelope by reading its "body" string, decodes that as a full PushContent and returns only the
 * nested custom Content. getUmContent decodes the message directly as Content. Both hand any
 * failure to ignoreError and return null instead of throwing.
 */
package com.selrolix.dalsaren.model.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.draberia.dalsaren.common.ktx.getGson
import com.draberia.dalsaren.common.net.error.ignoreError
import org.json.JSONObject

@Keep
data class PushContent(
  @SerializedName("after_open") val afterOpen: String,
  @SerializedName("custom") val content: Content,
  @SerializedName("text") val text: String,
  @SerializedName("ticker") val ticker: String,
  @SerializedName("title") val title: String
) {
  companion object {

    /**
     * Returns null if the message is not JSON, has no "body" key (getString throws), or the body
     * does not decode.
     */
    fun getChannelContent(message: String): Content? {
      return runCatching {
        val body =
          JSONObject(message).getString("body") // 拿到 Message 包体，继续转 pushContent 对象
        getGson().fromJson(body, PushContent::class.java)
      }.onFailure { it.ignoreError() }.getOrNull()?.content
    }

    fun getUmContent(message: String): Content? {
      return runCatching {
        getGson().fromJson(message, Content::class.java)
      }.onFailure { it.ignoreError() }.getOrNull()
    }
  }

  data class Content(
    @SerializedName("l") val l: String,
    @SerializedName("pid") val pid: String,
    @SerializedName("pt") val pt: Int
  )
}
