/*
 * Checks that EventDispatcher hands every event posted through EventUtil to each registered
 * receiver on the main thread, whichever thread posted it, and skips receivers already
 * unregistered.
 */
package core.event.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.EventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    static class Recorder implements EventDispatcher.Receiver {
        final List<Integer> ids = new ArrayList<>();
        /**
         * Starts true and is ANDed with each call's thread check, so a single delivery off the
         * main thread leaves it false.
         */
        boolean onMain = true;

        @Override
        public void onEvent(EventInfo event) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            ids.add(event.getId());
        }
    }

    @Test
    public void everyReceiverGetsEachEventOnTheMainThread() throws Exception {
        Recorder a = new Recorder();
        Recorder b = new Recorder();
        Recorder gone = new Recorder();
        EventDispatcher.getInstance().register(a);
        EventDispatcher.getInstance().register(b);
        EventDispatcher.getInstance().register(gone);
        // gone is unregistered before anything is posted, so it must receive nothing.
        EventDispatcher.getInstance().unregister(gone);

        Thread worker = new Thread(() -> EventUtil.post(9004));
        worker.start();
        // join makes the worker's post happen before the main-thread post and the idle below.
        worker.join();
        EventUtil.post(9003, "https://m.facebook.com/");
        // Idling runs any delivery queued on the main looper, including the one posted from the
        // worker.
        shadowOf(Looper.getMainLooper()).idle();

        // The receivers are removed before the assertions, so the shared instance holds none of
        // them even if an assertion fails.
        EventDispatcher.getInstance().unregister(a);
        EventDispatcher.getInstance().unregister(b);
        assertEquals(2, a.ids.size());
        assertTrue(a.ids.contains(9004) && a.ids.contains(9003));
        // Equal lists also mean both receivers saw the two events in the same order.
        assertEquals(a.ids, b.ids);
        assertTrue(a.onMain && b.onMain);
        assertTrue(gone.ids.isEmpty());
    }
}
