/*
 * Shows a list dialog of the options entries and hands each tap to the listener from
 * setItemListener, which must be set before onCreateDialog builds the dialog. Callers store and
 * read selectedIndex themselves; once the dialog has shown, onDestroy resets it to -1.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

//评论操作弹窗
class RecipeCommentDialog : DialogFragment() {

    /**
     * -1 means no item chosen.
     */
    private var selectedIndex: Int = -1 // 标记

    private var clearOnDestroy: Boolean = false // 是否清除数据

    private var itemListener: DialogInterface.OnClickListener? = null // 点击弹窗事件

    companion object {
        val options = arrayOf("回复", "删除", "取消")
    }


    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The listener receives the tapped position in options, e.g. 1 for 删除.
        val alertDialog: AlertDialog = AlertDialog.Builder(requireContext()).setItems(options,itemListener).create()
        alertDialog.setOnShowListener {
            setClearOnDestroy(true)
        }
        return alertDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Only true after the show listener ran, so a fragment destroyed before showing keeps its
        // index.
        if (clearOnDestroy) {
            selectedIndex = -1
        }
        super.onDestroy()
    }

    fun setClearOnDestroy(clearOnDestroy: Boolean) {
        this.clearOnDestroy = clearOnDestroy
    }

    fun setItemListener(itemListener: DialogInterface.OnClickListener?) {
        this.itemListener = itemListener
    }

}
