/*
 * Shared intent action string used to launch the player activity.
 */
package core.common.constant;

public class IntentActions {

    /**
     * Action of the player activity's intent filter.
     */
    public static final String PLAY_VIDEO = "fb.facebook.video.downloader.action.PLAY_VIDEO";
}
