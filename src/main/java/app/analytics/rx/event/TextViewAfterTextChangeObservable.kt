/*
 * Turns a TextView's afterTextChanged callbacks into a stream of TextViewAfterTextChangeEvent
 * values, each holding the view and its Editable. Each subscription gets its own TextWatcher,
 * which is also the observer's Disposable, and disposing it unregisters the watcher. getValue
 * builds an event from the view's current editable text for the CurrentValueObservable base.
 */
package app.analytics.rx.event

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.analytics.rx.CurrentValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class TextViewAfterTextChangeObservable(
        private val view: TextView) : CurrentValueObservable<TextViewAfterTextChangeEvent>() {

    override fun subscribeListener(observer: Observer<in TextViewAfterTextChangeEvent>) {
        val listener = AfterTextChangeListener(view, observer)
        // The observer gets its Disposable before the watcher is registered, so it can dispose
        // before any edit reaches it.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    override fun getValue(): TextViewAfterTextChangeEvent {
        return TextViewAfterTextChangeEvent(view = view, editable = view.editableText)
    }

    private class AfterTextChangeListener(
            private val view: TextView,
            private val observer: Observer<in TextViewAfterTextChangeEvent>) : MainThreadDisposable(), TextWatcher {

        /**
         * MainThreadDisposable runs this on the main thread, so the watcher is removed on the
         * thread that owns the view.
         */
        override fun onDispose() {
            view.removeTextChangedListener(this)
        }

        override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            observer.onNext(TextViewAfterTextChangeEvent(view, s))
        }
    }
}
