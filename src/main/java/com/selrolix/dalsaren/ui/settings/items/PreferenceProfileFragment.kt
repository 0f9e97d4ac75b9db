/*
 * Shows a profile-settings screen with three rows (image, nickname, self-introduction) and a save
 * button in the action bar. Tapping the image row first requests storage permissions. Once they
 * are granted, a gallery picker opens, and the chosen picture replaces row 0 and is stored on the
 * view model. The save button reads rows 1 and 2 by position and hands their values to the view
 * model. The fragment then watches the view model's HTTP state to hide the loading indicator and
 * report the result.
 */
package com.selrolix.dalsaren.ui.settings.items

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.draberia.dalsaren.common.ktx.createPermissionResultCaller
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.hideSoftInput
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.ui.settings.BasePreference
import com.selrolix.dalsaren.ui.settings.BasePreferencesFragment
import com.selrolix.dalsaren.ui.settings.PreferenceNickNameItem
import com.selrolix.dalsaren.ui.settings.PreferenceProfileImageItem
import com.selrolix.dalsaren.ui.settings.PreferenceSelfIntroItem
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.ktx.ILaunchStateListener
import com.selrolix.dalsaren.util.ktx.openImageGallery
import com.selrolix.dalsaren.util.ktx.toUri

class PreferenceProfileFragment : BasePreferencesFragment() {
  val viewModel: PreferenceProfileViewModel by viewModels()
  /**
   * Built when the fragment is constructed; the success callback opens the gallery only after the
   * listed permissions are granted.
   */
  private val permissionResult = createPermissionResultCaller {
    defaultFailMessage = LCApp.appContext.getString(R.string.common_getPermission_fail)

    setDialogHelper(
      title = LCApp.appContext.getString(R.string.common_getPermission_dialogTitle),
      content =
        LCApp.appContext.getString(R.string.common_getPermission_dialogContent),
    )
    permissions =
      arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
      )
    success = { launchImage() }
  }

  /**
   * The list order fixes positions 0, 1 and 2, which the click listener and the save button index
   * into; reordering makes their casts yield null.
   */
  override fun providePreferenceItems(): List<BasePreference> {
    return listOf(
      PreferenceProfileImageItem(),
      PreferenceNickNameItem(),
      PreferenceSelfIntroItem(),
    )
  }

  internal fun launchImage() {
    PictureSelector.create(this@PreferenceProfileFragment).openImageGallery(
      1,
      1,
      false,
      ILaunchStateListener().apply {
        // Row 0 is replaced with a new item holding the picked file's path, and only that position
        // is notified, so only the image row rebinds.
        onResultSingle = { media: LocalMedia ->
          prefAdapter.data[0] = PreferenceProfileImageItem(media.realPath)
          prefAdapter.notifyItemChanged(0)
          viewModel.imageUri = toUri(media)
          viewModel.userName = media.realPath
        }
      },
    )
  }

  /**
   * Created on first access in onCreateView, which runs on the main thread once the fragment is
   * attached, so requireContext succeeds there.
   */
  private val endButton: LCTextView by lazy(mode = LazyThreadSafetyMode.NONE) {
    LCTextView(requireContext()).apply {
      layoutParams =
        LinearLayout.LayoutParams(ViewUtil.wrapParams).apply {
          setMargins(0, 0, DimensionUtil.dpToPxInt(24), 0)
        }
      setPadding(
        DimensionUtil.dpToPxInt(10),
        DimensionUtil.dpToPxInt(5),
        DimensionUtil.dpToPxInt(10),
        DimensionUtil.dpToPxInt(5),
      )
      setTextColor(Color.WHITE)
      setRoundedBackground(
        AOSPUtils.getColor(R.color.app_theme_color),
        DimensionUtil.dpToPxFloat(20),
      )
      text = this@PreferenceProfileFragment.getString(R.string.profile_save)
      clickOnce {
        // The loading indicator stays visible until the state observer receives the next emission.
        showLoading(true)
        // If a row is not of the expected type, the safe cast gives null and that argument is
        // passed as null.
        viewModel.saveProfile(
          desc = (prefAdapter.data[1] as? PreferenceNickNameItem)?.getUpdateParam()?.second,
          location = (prefAdapter.data[2] as? PreferenceSelfIntroItem)?.getDescPair()?.second,
        )
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    return super.onCreateView(inflater, container, savedInstanceState).also {
      // When actionBar is null, the save button is never added.
      actionBar?.addMenuViews(endButton)
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Only position 0 has an action; clicks on the text rows do nothing here.
    prefAdapter.setOnItemClickListener { _, _, position ->
      when (position) {
        0 -> permissionResult.launch(requireActivity())
      }
    }
    // Every emission hides the loading indicator and the keyboard, including states other than
    // Error and Success, which show no message.
    viewModel.state.observe(viewLifecycleOwner) {
      showLoading(false)
      requireActivity().hideSoftInput()
      when (it) {
        is HttpState.Error -> {
          ToastUtil.show(getString(R.string.profile_notSaved) + getString(R.string.common_unknow_error) + ", " + it.exception)
        }

        is HttpState.Success -> {
          ToastUtil.show(getString(R.string.profile_savedSuccess))
          // After a successful save, the fragment leaves this screen by navigating up.
          findNavController().navigateUp()
        }

        else -> {}
      }
    }
  }

  companion object {
    const val LEGACY_API = true
  }
}
