/*
 * Lazily computes the pin icon size as 24 dp converted to pixels for the fragment's display.
 */
package app.checklist.tabs;

import android.content.Context;

import app.base.DimensionUtils;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckListPinIconSizeProvider
  extends Lambda
  implements Function0<Integer>
{
  public final CheckListFragment this$0;

  public CheckListPinIconSizeProvider(CheckListFragment this$0)
  {
    super(0);
    this.this$0 = this$0;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Integer invoke()
  {
    Context context = this.this$0.requireContext();
    // The int cast drops any fractional pixel rather than rounding, and the value is boxed because
    // Function0 returns an object.
    return Integer.valueOf((int)DimensionUtils.dipToPx(24, context));
  }
}
