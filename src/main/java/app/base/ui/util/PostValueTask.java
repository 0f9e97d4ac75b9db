package app.base.ui.util;

import androidx.lifecycle.MutableLiveData;

import java.util.TimerTask;

/**
 * Holds the value until the task runs, then posts it.
 */
public final class PostValueTask<T> extends TimerTask {
    public final MutableLiveData<T> liveData;
    public final T value;

    public PostValueTask(MutableLiveData<T> liveData,
            T value) {
        super();
        this.liveData = liveData;
        this.value = value;
    }

    /**
     * Do LiveData posting if there is a value
     */
    @Override
    public void run() {
        // A null value is not posted. postValue is used because this runs on the timer thread;
        // LiveData hands the value to observers on the main thread.
        if (value != null) {
            liveData.postValue(value);
        }
    }
}
