/*
 * RxJava consumer that, on each Unit emission, runs the callback returned by the stored action's
 * getCallback.
 */
package app.base.follow;

public final class ErrorToastConsumer<T> implements
		io.reactivex.functions.Consumer<kotlin.Unit> {
	public final AnonymousParamCheckAction action;

	public ErrorToastConsumer(AnonymousParamCheckAction action) {
		super();
		this.action = action;
	}

	@Override
	public final void accept(kotlin.Unit it) {
		this.action.getCallback().invoke();
	}
}
