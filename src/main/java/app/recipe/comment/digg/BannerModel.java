/*
 * Stateless shared Runnable that shows the "reply failed" toast when it is run.
 */
package app.recipe.comment.digg;

import app.recipe.comment.common.ToastUtils;

public final class BannerModel implements Runnable {
   public static final BannerModel INSTANCE = new BannerModel();

   @Override
   public final void run() {
      ToastUtils.INSTANCE.showToast("回复失败");
   }
}
