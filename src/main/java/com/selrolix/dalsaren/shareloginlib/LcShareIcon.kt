/*
 * Drawable resource ids for the four platform share icons.
 */
package com.selrolix.dalsaren.shareloginlib

fun getWxIcon() = R.drawable.ic_wx

fun getWeiboIcon() = R.drawable.ic_weibo

fun getQqIcon() = R.drawable.ic_qq

fun getPyqIcon() = R.drawable.ic_pyq
