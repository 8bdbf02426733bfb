/*
 * Shows one download row's status as text and works out a transfer rate from repeated updates. The
 * view remembers the last id, byte count and time it saw, so a rate appears only after several
 * update calls for the same bean.
 */
package com.sysazo.downloader;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import app.core.download.DownloadFileUtil;
import fb.facebook.video.downloader.R;

/**
 * A download row's state text: the speed while running, otherwise the state's name.
 */
public class DownloadSpeedTextView extends TextView {
    private int lastId = -1;
    private long lastSize;
    private long lastTime;
    private String speed;

    public DownloadSpeedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(DownloadBean bean) {
        switch (bean.getStatus()) {
            case 200:
                setVisibility(GONE);
                break;
            case 193:
            case 195:
                setText(R.string.download_status_pause);
                break;
            case 400:
                setText(R.string.download_status_failed);
                break;
            case 192: {
                long now = SystemClock.elapsedRealtime();
                // A new id means the view now shows another download, so the baseline resets and
                // the generic downloading text stands in until a rate exists.
                if (bean.getId() != lastId) {
                    lastId = bean.getId();
                    lastSize = bean.getDownloadedSize();
                    lastTime = now;
                    speed = getResources().getString(R.string.download_status_downloading);
                } else if (now - lastTime >= 1000) {
                    speed = DownloadFileUtil.formatSize((bean.getDownloadedSize() - lastSize) * 1000 / (now - lastTime)) + "/s";
                    lastSize = bean.getDownloadedSize();
                    lastTime = now;
                }
                setText(speed);
                break;
            }
            default:
                setText(R.string.download_status_waiting);
                break;
        }
    }
}
