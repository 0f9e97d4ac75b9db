/*
 * Returns wall-clock time in milliseconds since the Unix epoch.
 */
package app.clock;

public class SystemClock implements Clock {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
