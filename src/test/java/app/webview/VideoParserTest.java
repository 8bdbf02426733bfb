/*
 * Robolectric tests for VideoParser: two cover parsing page text into a DownloadVideoItem, and one
 * covers a failed network fetch. Each parser reports into the shared results list, so the
 * assertions read outcomes in arrival order.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysazo.browser.bean.DownloadVideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import site.VideoSiteServer;

@RunWith(RobolectricTestRunner.class)
public class VideoParserTest {
    /**
     * Collects parsed items, or the string "error" for failures, in callback order.
     */
    final List<Object> results = new ArrayList<>();

    VideoParser parser() {
        VideoParser parser = new VideoParser();
        parser.listener = new VideoParser.VideoParseCallback() {
            public void onSuccess(DownloadVideoItem item) {
                results.add(item);
            }

            public void onError() {
                results.add("error");
            }
        };
        return parser;
    }

    @Test
    public void readsSourcesTitleAuthorImageAndDuration() {
        // Here the title "Ann - Clip" splits into author and title, "&amp;" in the image URL is
        // unescaped, the percent-encoded sources are decoded, and PT1H2M5S becomes "1:02:05".
        parser().parseVideo("<title id=\"pageTitle\">Ann - Clip</title><meta property=\"og:image\" content=\"http://i/a.png?x=1&amp;y=2\" />"
                + "{\"duration\":\"PT1H2M5S\",\"n\":1} hd_src:\"http%3A%2F%2Fv%2Fhd.mp4\",sd_src:\"http%3A%2F%2Fv%2Fsd.mp4\",x:1");
        // Without a dash the whole title serves as both title and author, a missing hd source
        // stays null, and PT4M7S becomes "04:07" with no hour part.
        parser().parseVideo("<title id=\"pageTitle\">Clip</title> sd_src:\"http://v/sd.mp4\",{\"duration\":\"PT4M7S\",");
        DownloadVideoItem item = (DownloadVideoItem) results.get(0);
        assertEquals("http://v/hd.mp4", item.hd_src);
        assertEquals("http://v/sd.mp4", item.sd_src);
        assertEquals("http://i/a.png?x=1&y=2", item.imageUrl);
        assertEquals("Clip", item.title);
        assertEquals("Ann", item.author);
        assertEquals("1:02:05", item.duration);
        item = (DownloadVideoItem) results.get(1);
        assertNull(item.hd_src);
        assertEquals("http://v/sd.mp4", item.sd_src);
        assertEquals("Clip", item.title);
        assertEquals("Clip", item.author);
        assertEquals("04:07", item.duration);
    }

    @Test
    public void pageWithoutSourcesIsAnError() {
        parser().parseVideo("<title id=\"pageTitle\">Ann - Clip</title>");
        assertEquals("error", results.get(0));
    }

    @Test
    public void fetchFailureReachesOnError() throws Exception {
        // Port 0 lets the local server take any free port; the requested path does not exist
        // there.
        int port = VideoSiteServer.start(0);
        parser().startDownload("http://127.0.0.1:" + port + "/no-such-page");
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("error", results.get(0));
        // Also checks that a failed fetch leaves no pending download request behind.
        assertTrue(base.download.DownloadManager.getInstance().requests.isEmpty());
    }
}
