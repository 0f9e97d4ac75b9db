/*
 * Holds the state for sharing a note with an image: the picked local path, note text, recipe id,
 * and LiveData fields that observers read for upload and submit results. uploadImage hands an
 * existing file to ImageUploadTask together with this view model. submit turns the loading
 * indicator on, then runs RecipeCommentItem on the IO executor.
 */
package app.drarodor.share

import androidx.lifecycle.MutableLiveData
import app.base.LoadingHandler
import app.base.Logger
import app.image.bitmap.ImageInfo
import app.ui.executor.AppExecutors
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.ui.base.BaseViewModel
import java.io.File

class DraroDorViewModel : BaseViewModel() {
    var imageInfo: ImageInfo? = null
    private val lifeScope: AndroidLifecycleScopeProvider by lazy(DraroDorViewModelInitializer(this))
    val imageUrl = MutableLiveData<String>()
    val remotePic = MutableLiveData<RemotePic?>()
    var recipeId: String = ""
    val statusCode = MutableLiveData<Int>()
    val error = MutableLiveData<Throwable>()
    var localImagePath =""
    var recipeImageUrl: String =""
    var noteContent = ""
    val pairs = MutableLiveData<Pair<String,String>>()
    val uploading = MutableLiveData<Boolean>()
    val submitting = MutableLiveData<Boolean>()

    /**
     * With no argument it uploads localImagePath. A missing file returns quietly, so no LiveData
     * field changes.
     */
    fun uploadImage(path:String=localImagePath){
        Logger.d(TAG, "uploadImage -- 开始上传 path:$path")
        val file = File(path)
        if (!file.exists()) {
            return
        }
        ImageUploadTask(this, path).upload(file)
    }

    fun submit(loadingHandler: LoadingHandler) {
        submitNote(loadingHandler)
    }

    private fun submitNote(loadingHandler: LoadingHandler){
        // The indicator is turned on before the launch, so it covers the whole background submit.
        loadingHandler.showLoading(true)
        launch(AppExecutors.io(),
            block = RecipeCommentItem(this,loadingHandler))
    }

    // True while a local image is picked but no uploaded picture exists yet.
    fun getCanSubmit(): Boolean{
        // For example, path "/a.jpg" with remotePic null gives true, and setting remotePic makes
        // it false.
        return remotePic.value==null&&localImagePath.length>0
    }

    companion object {
        private const val TAG = "DraroDorViewModel"
    }

}
