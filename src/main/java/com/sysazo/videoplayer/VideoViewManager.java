/*
 * Start-up hook that does nothing; init returns immediately and can be called any number of times.
 */
package com.sysazo.videoplayer;

/**
 * Start-up hook of the player module. The player is android's VideoView, which needs no global
 * set-up, so init has nothing to do.
 */
public class VideoViewManager {
    public static void init() {
    }
}
