/*
 * Returns, on each call, the JVM class name of the wrapped Kotlin class, fitting any place that
 * expects a no-argument function producing a String.
 */
package app.ui.recipe.video.page.viewmodel.lazy;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class ActionConsumer extends Lambda<String> implements Function0<String> {
  public final KClass viewModelClass;

  public ActionConsumer(KClass viewModelClass) {
    super(0);
    this.viewModelClass = viewModelClass;
  }

  @Override
  public final String invoke() {
    // getName gives the binary name, so a nested class comes back as Outer$Inner, not with a dot.
    String name = JvmClassMappingKt.getJavaClass(viewModelClass)
        .getName();

    return name;
  }
}
