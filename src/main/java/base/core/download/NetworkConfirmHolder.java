/*
 * DownloadManager fills controller before the listener gets the holder, so the listener may call
 * proceed or cancel at once or later.
 */
package base.core.download;

import android.os.RemoteException;

/**
 * Given with onDownloadNetworkConfirm: the controller starts the waiting download or pauses it.
 */
public class NetworkConfirmHolder {
    public boolean confirmed;
    public Controller controller;

    public interface Controller {
        void proceed() throws RemoteException;

        void cancel() throws RemoteException;
    }
}
