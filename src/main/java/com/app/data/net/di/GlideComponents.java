/*
 * Declares hooks that apply options to the OkHttp Glide module and register components on the
 * image module.
 */
package com.app.data.net.di;

import com.app.data.net.io.ImageGlideModule;
import com.selrolix.dalsaren.io.engine.glide.OkHttpLibraryGlideModule;

public interface GlideComponents {
   void applyOptions(OkHttpLibraryGlideModule module);

   void registerComponents(ImageGlideModule module);
}
