/*
 * Binds the profile-image row of a list adapter and uploads a new picture for it. Binding caches
 * the row's progress, check and image views in lateinit fields, then shows the current user's
 * small image. Clicking the image calls selectSingleImage on an upload helper that holds this
 * provider. startUpload uses the cached views, so it needs convert to have run first.
 */
package app.debug.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.base.UserManager
import app.feed.api.ImageApi
import app.feed.api.ProfileItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProfileImageItemProvider: BaseItemProvider<ProfileItem, BaseViewHolder>() {
    /**
     * Reassigned on every convert, so these refer to the most recently bound row.
     */
    private lateinit var progressView: View
    private lateinit var checkView: View
    private lateinit var profileImageView: ImageView
    private val uploadHelper = ImageUploadHelper(this)

    override fun viewType(): Int = 101

    override fun layout(): Int = R.layout.item_profile_image

    @SuppressLint("CheckResult")
    fun startUpload(imagePath: String){
        progressView.visibility = View.VISIBLE
        checkView.visibility = View.GONE
        ImageApi.instance
                .uploadImage(
                        Uri.parse("file://${imagePath}")
                )
                .doOnNext {
                    // runs on the io thread, so the view update is posted to the main thread
                    profileImageView.post {
                        Glide.with(profileImageView)
                                .load(imagePath)
                                .into(profileImageView)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs for every emitted item. On error only the progress view is hidden, and
                    // the check stays gone.
                    progressView.visibility = View.GONE
                    checkView.visibility = View.VISIBLE
                },{
                    progressView.visibility = View.GONE
                })
    }

    override fun convert(helper: BaseViewHolder, data: ProfileItem, position: Int) {
        progressView = helper.getView(R.id.v_progress)
        checkView = helper.getView(R.id.iv_check)
        val user = UserManager.getUser()
        profileImageView = helper.getView(R.id.iv_profile)
        // let yields Unit even on the early returns, so the default icon is set only when getUser
        // returns null.
        user?.let {
            if (it.image == null) return@let
            if (it.image!!.smallRes == null) return@let
            Glide.with(profileImageView)
                    .load(it.image!!.smallRes)
                    .into(profileImageView)
        }?:kotlin.run {
            profileImageView.setImageResource(R.mipmap.default_profile_icon)
        }

        profileImageView.setOnClickListener {
            // 修改头像
            uploadHelper.selectSingleImage()
        }
    }

    companion object{

    }
}
