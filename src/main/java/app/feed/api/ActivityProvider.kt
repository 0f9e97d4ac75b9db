/*
 * Uploads the image behind a Uri as a multipart form POST to the account's upload endpoint and
 * emits the returned picture. On subscription, subscribe passes the Uri to uriToFile, builds one
 * form part per parameter and runs the HTTP call synchronously on the subscribing thread. It then
 * reads the JSON body's "content" object into a RemotePic, emits it and completes. The response is
 * closed in a finally block, so it is released even when parsing throws.
 */
package app.feed.api

import android.net.Uri
import app.util.file.uriToFile
import com.google.gson.JsonParser
import com.selrolix.dalsaren.model.RemotePic
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.Reader

class ActivityProvider<T>(private val accountEntryProvider: AccountEntryProvider,
                          private val uri: Uri) :
        ObservableOnSubscribe<RemotePic> {

    override fun subscribe(emitter: ObservableEmitter<RemotePic>) {
        val file = uriToFile(uri)
        val params = mapOf<String, Any>("image" to file)
        accountEntryProvider.api().setParams(params)

        var responseReader: Reader? = null

        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

        val it = params.iterator()
        while (it.hasNext()) {
            val (key, value) = it.next()
            if (value !is File) {
                multipartBodyBuilder.addFormDataPart(key, value.toString())
            } else {
                // The media type comes from the lowercased file extension: "photo.JPG" gives
                // "image/jpg", and a name with no dot gives "image/unknown".
                val fileBody = value.asRequestBody(
                        ("image/" + (value.name).substringAfterLast('.', "UNKNOWN").toLowerCase()).toMediaTypeOrNull()
                )
                multipartBodyBuilder.addFormDataPart(key, file.name, fileBody)
            }
        }

        val request = Request.Builder()
                .apply {
                    url("${accountEntryProvider.settings().scheme}://${accountEntryProvider.settings().host()
                    }/upload")
                    post(multipartBodyBuilder.build())
                }.build()

        // execute blocks until the response arrives, and a network failure throws out of subscribe
        // before any emission.
        val response = accountEntryProvider.client().newCall(request).execute()
        try {
            responseReader = response.body?.charStream()

            // The body must be a JSON object holding a "content" object; the result is a single
            // RemotePic, emitted once before onComplete.
            val json = JsonParser().parse(responseReader).asJsonObject
            emitter.onNext(accountEntryProvider.gson().fromJson(json.getAsJsonObject("content"), RemotePic::class.java))
            emitter.onComplete()
        } finally {
            response.close()
        }
    }
}
