/*
 * Lets any ImageView load a URL through the shared ImageLoader instance.
 */
package com.selrolix.dalsaren.io.engine.image

import android.widget.ImageView

fun ImageView.loadImage(url: String){
    ImageLoader.instance.load(url,this)
}
