/*
 * Process-wide singleton that passes each EventInfo to all registered receivers on the main
 * thread. Registration is synchronized on the instance; a post from the main thread dispatches at
 * once, while a post from any other thread is queued onto the main looper. Each round works on a
 * snapshot of the list.
 */
package core.event.bus;

import android.os.Handler;
import android.os.Looper;

import com.sysazo.browser.bean.EventInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide event bus: every registered receiver gets each posted event, on the main thread.
 */
public class EventDispatcher {

    public interface Receiver {
        void onEvent(EventInfo event);
    }

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Receiver> receivers = new ArrayList<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Receiver receiver) {
        // Duplicates (by equals) are ignored, so a receiver gets each event only once.
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public synchronized void unregister(Receiver receiver) {
        receivers.remove(receiver);
    }

    public void post(final EventInfo event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs before post returns, so receivers see the event inline.
            dispatch(event);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private void dispatch(EventInfo event) {
        List<Receiver> copy;
        synchronized (this) {
            // Copied under the lock so callbacks may register or unregister without a
            // ConcurrentModificationException; a receiver added during a round misses that event.
            copy = new ArrayList<>(receivers);
        }
        for (Receiver receiver : copy) {
            // A receiver that unregistered during this round is skipped.
            if (isRegistered(receiver)) {
                receiver.onEvent(event);
            }
        }
    }

    private synchronized boolean isRegistered(Receiver receiver) {
        return receivers.contains(receiver);
    }
}
