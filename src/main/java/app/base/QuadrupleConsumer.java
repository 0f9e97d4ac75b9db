/*
 * Adapts a Kotlin function that takes a Quadruple of a User, an Integer and two Strings into an
 * RxJava Consumer, so the function can serve as a subscription's success callback.
 */
package app.base;

import com.selrolix.dalsaren.common.Quadruple;

import com.selrolix.dalsaren.model.user.User;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QuadrupleConsumer<T> implements Consumer<Quadruple<User, Integer, String, String>> {
  public final Function1<? super Quadruple<User, Integer, String, String>, Unit> action;

  @Override // io.reactivex.functions.Consumer
  public final void accept(Quadruple<User, Integer, String, String> quadruple) {
    // A null emission throws here before the function sees it, with "it" as the name in the error.
    Intrinsics.checkNotNullExpressionValue(quadruple, "it");
    this.action.invoke(quadruple);
  }

  public QuadrupleConsumer(Function1<? super Quadruple<User, Integer, String, String>, Unit> action) {
    this.action = action;
  }
}
