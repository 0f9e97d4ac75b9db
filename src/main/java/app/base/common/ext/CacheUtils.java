/*
 * Clears the app's cache directory by deleting it and everything beneath it, depth first.
 * deleteCache logs the path and turns any exception into false, while deleteRecursive does the
 * walk.
 */
package app.base.common.ext;

import com.selrolix.dalsaren.util.LCLogger;

import android.content.Context;

import java.io.File;

public final class CacheUtils {

   public static final boolean deleteCache(Context context) {
      boolean result;
      try {
         File cacheDir = context.getCacheDir();
         LCLogger.Companion.log("deleteCache", cacheDir.getAbsolutePath());
         // The cache directory itself is removed too, not only its contents.
         result = deleteRecursive(cacheDir);
      } catch (Exception e) {
         e.printStackTrace();
         result = false;
      }

      return result;
   }

   public static final boolean deleteRecursive(File dir) {
      if (dir != null && dir.isDirectory()) {
         String[] children = dir.list();

         for (int i = 0; i < children.length; i++) {
            // Stops at the first child that fails to delete, so any remaining entries stay in
            // place.
            if (!deleteRecursive(new File(dir, children[i]))) {
               return false;
            }
         }

         return dir.delete();
      }
      if (dir != null && dir.isFile()) {
         return dir.delete();
      }
      // Null paths and paths that are neither directory nor file end here as false.
      return false;
   }
}
