/*
 * Consumer whose accept discards the incoming value and calls AutoPlayScrollListener.bindHolder
 * with the owner and holder fixed by its constructor.
 */
package app.base;

// Re-binds the holder whenever the observed event is emitted.
public final class CallbackConsumer<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwww> {

	public final AutoPlayScrollListener owner;

	public final AutoPlayScrollListener.FlowNoteHolder holder;

	public CallbackConsumer(AutoPlayScrollListener playScrollListener, AutoPlayScrollListener.FlowNoteHolder holder) {
		this.owner = playScrollListener;
		this.holder = holder;
	}

	@Override
	public final void accept(Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwww it) {
		// Both fields are final, so each call rebinds the same pair.
		AutoPlayScrollListener.bindHolder(this.owner, this.holder);
	}
}
