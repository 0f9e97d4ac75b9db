/*
 * Provides two collect-related UI helpers: a snackbar whose action opens CollectAlbumActivity in
 * add or select mode, and a confirmation step that runs before a collect is cancelled. The
 * snackbar's mode is fixed when it is built, from RecipeRegistry's directory count at that moment,
 * so a later count change does not alter a snackbar already showing. The cancel flow loads the
 * recipe's albums on the IO dispatcher. It then switches to the UI dispatcher to either ask for
 * confirmation or run the operation directly.
 */
package com.selrolix.dalsaren.ui.collectalbum

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.ioDispatcher
import com.selrolix.dalsaren.common.core.uiDispatcher
import com.selrolix.dalsaren.common.putParcelableBaseArgs
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.SnackbarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun createCollectSnackbar(view: View, id: String, title: String): SnackbarUtils {
    // A count of exactly zero picks the add label and mode; every other count picks select.
    val isAdd = RecipeRegistry.getCollectDirCount() == 0
    LCLogger.debug("createCollectSnackbar" , "RecipeRegistry.collectDirCount = ${RecipeRegistry.getCollectDirCount()}")
    val buttonTitle = if (isAdd) {
        AppUtils.getString(R.string.collect_add_dir)
    } else {
        AppUtils.getString(R.string.collect_select_dir)
    }
    val collectTitle = AppUtils.getString(R.string.collect_the_recipe)
    val snackbarUtils = SnackbarUtils
            .make(view, collectTitle, 3000).apply {
                setTextColor(Color.parseColor("#000000"))
                setTextSize(13F)
                setShowClose(true)
                setMarginBottom(DimensionUtil.dp(50))
                setIconRes(R.drawable.ic_success)
                setActionColor(Color.parseColor("#2BBBEE"))
                setActionTextSize(13F)
                setAction(buttonTitle) {
                    val context = it.context
                    // This reuses the isAdd flag captured at build time, so the mode sent to the
                    // activity always matches the button label the user saw.
                    val mode = if (isAdd) "add" else  "select"
                    val arg = CollectAlbumArg(id, title, mode)

                    val intent = Intent(context, CollectAlbumActivity::class.java)
                    // The arg carries the recipe id, title and mode into the started activity.
                    intent.putParcelableBaseArgs(arg)
                    context.startActivity(intent)
                }
            }

    return snackbarUtils
}

/**
 * The operation runs at most once. It runs at once on the UI dispatcher when the recipe is in no
 * album, and otherwise only after the user confirms; the negative button skips it.
 */
fun showCancelCollectDialog(scope: CoroutineScope, context: Context, recipeID: String, operation: () -> Unit) {
    scope.launch(ioDispatcher()) {
        val albums = CollectAlbumRepository.instance.getAlbums(recipeID)
        val titles = albums.mapTo(mutableListOf()) { it.title }

        withContext(uiDispatcher()) {
            if (titles.isNotEmpty()) {
                // Joins the titles with slashes and no trailing separator, so ["Soups", "Quick"]
                // gives "Soups/Quick" and a single title appears alone.
                val dirsStr = titles.foldIndexed(StringBuilder(), { index, acc, str ->
                    acc.append(str)
                    if (index != titles.lastIndex) {
                        acc.append("/")
                    }
                    acc
                })
                AlertDialog.Builder(context)
                        .setMessage("取消收藏会同时从 $dirsStr 中移除, 是否确定?")
                        .setPositiveButton("确定") { di, _ ->
                            EventBus.getInstance().post(UpdateProfileCollectAlbumEvent())
                            operation()
                            di.dismiss()
                        }
                        .setNegativeButton("取消") { di, _ ->
                            di.dismiss()
                        }
                        .create()
                        .show()
            } else {
                operation()
            }
        }

    }
}
