/*
 * Function1 callback that always throws an IllegalStateException naming the activity of the
 * factory's fragment and the factory's view model class; it ignores its Class argument.
 */
package com.app.core.ui.recipe.discovery.viewmodel;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewModelNotFoundThrower
    extends Lambda implements Function1 {
  public final ViewModelFactory this$0;
  public ViewModelNotFoundThrower(ViewModelFactory viewModelFactory) {
    super(1);
    this.this$0 = viewModelFactory;
  }
  public final Void throwMissingViewModel(Class<?> it) {
    String string = String.valueOf(this.this$0.fragment.requireActivity());
    String name = JvmClassMappingKt.getJavaClass(this.this$0.viewModelClass).getName();
    throw new IllegalStateException("ViewModel for " + string  + "[" + name + "] does not exist yet!");
  }
  @Override
  public Object invoke(Object o) {
    throwMissingViewModel((Class) o);
    // Never reached, since the call above always throws.
    throw null;
  }
}
