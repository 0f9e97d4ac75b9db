package app.base.ui.util;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * Posts the weakly held value, so no hard reference is kept while waiting.
 */
public final class PostValueTask<T> extends TimerTask {
    public final MutableLiveData<T> liveData;
    public final WeakReference<T> reference;

    public PostValueTask(MutableLiveData<T> liveData,
            WeakReference<T> reference) {
        super();
        this.liveData = liveData;
        this.reference = reference;
    }

    /**
     * Do LiveData posting if the value is still reachable
     */
    @Override
    public void run() {
        T value = reference.get();
        // A collected value is dropped silently. postValue is used because this runs on the timer
        // thread; LiveData hands the value to observers on the main thread.
        if (value != null) {
            liveData.postValue(value);
        }
    }
}
