/*
 * Turns a Kotlin one-argument function into an RxJava Boolean consumer: each emitted value is
 * handed to the stored function, and the function's result is dropped.
 */
package app.client.core.settings.catalog;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class BooleanConsumerAdapter<T> implements Consumer<Boolean> {
    public final Function1 delegate;

    @Override
    public final void accept(Boolean it) {    // 对抽象方法 accept() 的实现，从当前参数可以看出，上游发射的事件的是 Boolean 类型
        this.delegate.invoke(it);
    }

    public BooleanConsumerAdapter(Function1 delegate) {
        this.delegate = delegate;   // 保存回调
    }
}
