/*
 * Turns a repository upload into Flowable items. The upload's outcome becomes one ImgUploadStatus
 * tagged with the picture id. On success it carries a RemotePic sized from the bitmap's width and
 * height.
 */
package unnamed

import android.graphics.Bitmap
import com.selrolix.dalsaren.io.engine.RemoteImageRepository
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.upload.ImgUploadStatus
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

/** Uploads [bitmap] as [name] through [repository] and emits the outcome for picture [id], then completes. */
class UploadOnSubscribe(
    private val bitmap: Bitmap,
    private val repository: RemoteImageRepository,
    private val id: String,
    private val name: String,
) : FlowableOnSubscribe<ImgUploadStatus> {
    override fun subscribe(emitter: FlowableEmitter<ImgUploadStatus>) {
        // A false success turns the content string into the error's message. An upload failure is
        // emitted as an Error item, not onError, so the downstream sees completion either way.
        repository.uploadAsFlowable(bitmap, name, id).subscribe({ (success, content) ->
            emitter.onNext(
                if (success) ImgUploadStatus.Success(id, RemotePic(content, bitmap.width, bitmap.height, 0, 0, ""))
                else ImgUploadStatus.Error(id, RuntimeException(content))
            )
        }, { emitter.onNext(ImgUploadStatus.Error(id, it)); emitter.onComplete() }, { emitter.onComplete() })
    }
}
