/*
 * Bottom-sheet dialog that shows a four-column grid of dates from NoteMakeUpViewModel and opens
 * the note editor for the date the user picks. initData observes the view model's note list: an
 * error reveals the empty message, and a success hands the items to the shared adapter. initView
 * sets up the grid. Items of view type 100 span a whole row and get a top gap, while every other
 * item takes one column. A date click starts CreateNoteActivity in "reissue" mode, records a
 * tracking event and closes the sheet.
 */
package com.selrolix.dalsaren.ui.main.profile.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.ktx.DialogFragmentViewBindingProperty
import com.draberia.dalsaren.common.net.RvState
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.BaseBottomDialogFragment
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.databinding.DialogNoteMakeUpBinding
import com.selrolix.dalsaren.ui.main.profile.adapter.NoteMakeUpAdapter
import com.selrolix.dalsaren.ui.main.profile.viewmodel.NoteMakeUpViewModel
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.ItemViewType
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged

class NoteMakeUpDialogFragment : BaseBottomDialogFragment(R.layout.dialog_note_make_up) {


    /**
     * 获取容器中的view
     */
    val binding by DialogFragmentViewBindingProperty { fragment: NoteMakeUpDialogFragment ->
        DialogNoteMakeUpBinding.bind(fragment.requireView())
    }

    /**
     * Created through viewModels(), so the view model is scoped to this fragment and survives
     * configuration changes.
     */
    val viewModel: NoteMakeUpViewModel by viewModels()

    override fun initData(savedInstanceState: Bundle?) {
        // Observation is tied to viewLifecycleOwner, so updates stop once the dialog's view is
        // destroyed.
        viewModel.loadNoteList().observe(viewLifecycleOwner) {
            when (it) {
                is RvState.Error -> {
                    // An error only reveals the empty message and leaves the list contents as they
                    // were.
                    binding.emptyMessage.root.visibility = View.VISIBLE
                }
                is RvState.Success -> {
                    noteMakeAdapter.submitList(it.t)
                }
                else -> {}
            }
        }
    }

    /**
     * Lazy, so initView and the initData observer both get the same adapter instance whichever of
     * them touches it first.
     */
    private val noteMakeAdapter by lazy { NoteMakeUpAdapter() }

    override fun initView(view: View) {
        val recyclerView = binding.recyclerView
        recyclerView.adapter = noteMakeAdapter
        // A grid is created only when none is set, so a layout manager from the layout file is
        // kept. That manager must be a GridLayoutManager, or the check below throws.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        }
        val layoutManager = recyclerView.layoutManager

        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                //设置item size
                override fun getSpanSize(position: Int): Int {

                    val itemViewType =
                        ItemViewType(recyclerView.adapter?.getItemViewType(position) ?: -1)
                    // Example: a type-100 item returns 4 and fills the whole row. Any other type
                    // returns 1, so four such cells share a row. A missing adapter yields -1,
                    // which also gives 1.
                    return if (itemViewType.type == 100) {
                        4
                    } else 1
                }
            }
        } else {
            throw IllegalAccessException("layoutManager is not GridLayoutManager")
        }
        //item 间隔
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // -1 is RecyclerView.NO_POSITION, for example a view that is being removed, so no
                // offset is applied.
                if (position == -1) return
                val layoutManager = parent.layoutManager ?: return
                when (layoutManager.getItemViewType(view)) {
                    100 -> {
                        // Each type-100 row gets 20 dp of space above it, except at position 0, so
                        // the list starts flush with the top.
                        outRect.top = if (position != 0) DimensionUtil.dpToPxInt(20) else {
                            0
                        }
                    }
                    else -> {
                        outRect.top = 0
                    }
                }
            }
        })

        // The clicked date's dateData.date becomes markTime. "reissue" is the same source string
        // later passed to tracking.
        noteMakeAdapter.setOnDateClickListener { date ->
            val args = CreateNoteActivityArgs(
                "",
                from2 = "reissue",
                markTime = date.dateData.date
            )
            // Fall back to the application context when the fragment is detached
            val intent = try {
                AOSPUtils.argument(Intent(requireContext(), CreateNoteActivity::class.java), args)
            } catch (e: IllegalStateException) {
                // requireContext throws IllegalStateException when the fragment is not attached.
                // An activity started from the application context needs FLAG_ACTIVITY_NEW_TASK.
                AOSPUtils.argument(Intent(LCApp.getContext(), CreateNoteActivity::class.java), args).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            startActivity(intent)
            TrackUtil.trackCreateNote("", "", "", "reissue")
            // The sheet closes after each date click, once the launch and tracking calls are done.
            dismiss()
        }
    }

    companion object {
        /**
         * Each call creates and shows a new instance under the tag "noteMakeUp" and returns it to
         * the caller.
         */
        fun showIn(manager: FragmentManager): NoteMakeUpDialogFragment {
            return NoteMakeUpDialogFragment().apply {
                show(manager, "noteMakeUp")
            }
        }
    }

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        // Runs the base handling first, then refreshes the recycler's rows through the skin helper
        // for the new mode.
        binding.recyclerView.skinNotifyDataSetChanged()
    }

}
