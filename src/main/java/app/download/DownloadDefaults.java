/*
 * Holds the public Downloads folder, looked up once when the class loads.
 */
package app.download;

import android.os.Environment;

import java.io.File;

public class DownloadDefaults {
    /** Download folder used when the settings give none. */
    public static File defaultDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
}
