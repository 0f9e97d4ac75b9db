/*
 * Adapts a Kotlin no-argument function to Runnable, and each run calls the block once.
 */
package app.base.common.ext;

import kotlin.jvm.functions.Function0;

public final class InvokeRunnable implements Runnable {

   public final Function0 block;

   public InvokeRunnable(Function0 block) {
      this.block = block;
   }

   @Override
   public final void run() {
      this.block.invoke();
   }
}
