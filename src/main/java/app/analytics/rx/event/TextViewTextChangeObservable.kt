/*
 * Emits a TextView's text on every onTextChanged callback, and getValue gives the view's current
 * text to the CurrentValueObservable base. Each subscriber gets its own TextWatcher. The watcher
 * is handed to the observer as its Disposable before it is registered, and disposing it removes it
 * from the view.
 */
package app.analytics.rx.event

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.analytics.rx.CurrentValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class TextViewTextChangeObservable(private val view: TextView) : CurrentValueObservable<CharSequence>() {

    override fun subscribeListener(observer: Observer<in CharSequence>) {
        val listener = TextChangeListener(view, observer)
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    override fun getValue(): CharSequence {
        return view.text
    }

    private class TextChangeListener(private val view: TextView,
                                     private val observer: Observer<in CharSequence>) : MainThreadDisposable(), TextWatcher {

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Drops callbacks that arrive after dispose() but before onDispose has removed the
            // watcher on the main thread.
            if (!isDisposed) {
                observer.onNext(s)
            }
        }

        override fun afterTextChanged(s: Editable) {

        }
    }
}
