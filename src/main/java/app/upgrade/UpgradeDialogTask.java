/*
 * Shows a non-cancelable dialog about another app package, described by a JSON string with
 * "force", "package", "message" and "icon" fields. run first checks that the context's activity is
 * alive, then parses the JSON and skips the dialog when a stored flag shows it was closed before,
 * unless force is true. Both the OK button and a click listener on another view in the layout set
 * that flag; only OK also calls ChannelUtil.rateUs for the package. Any exception while parsing or
 * building the dialog is printed and swallowed, so nothing is shown.
 */
package app.upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ActivityUtil;
import app.common.util.ResourceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysazo.browser.utils.ChannelUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.utils.SPUtils;

import fb.facebook.video.downloader.R;

public final class UpgradeDialogTask implements Runnable {

    public final Context context;
    public final String json;

    public UpgradeDialogTask(Context context, String json) {
        this.context = context;
        this.json = json;
    }

    @Override
    public void run() {
        // When the context's activity is no longer alive the task returns at once, so no view or
        // dialog is built on it.
        if (!ActivityUtil.isActivityAlive(this.context)) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(this.json);
            // "force" must be present: a missing value unboxes from null and throws, which ends in
            // the catch with no dialog.
            final boolean force = jsonObject.getBoolean("force");
            final String packageName = jsonObject.getString("package");
            final String message = jsonObject.getString("message");
            final String iconUrl = jsonObject.getString("icon");
            if (!TextUtils.isEmpty(packageName)) {
                // The flag key is per package, e.g. package "a.b" gives "new_app_close_a.b", so
                // closing one prompt leaves prompts for other packages unaffected.
                final String saveKey = "new_app_close_" + packageName;
                // Skip if the user already closed this prompt, unless it is forced
                if (!SPUtils.getBoolean(saveKey) || force) {
                    final View view = ResourceUtil.inflate(R.layout.b0);
                    final TextView textView = view.findViewById(R.id.lt);
                    final ImageView imageView = view.findViewById(R.id.fc);
                    // An empty message or icon URL leaves the layout's default text or image as it
                    // is.
                    if (!TextUtils.isEmpty(message)) {
                        textView.setText(message);
                    }
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ImageUtil.loadUrl(imageView, iconUrl);
                    }
                    // OK dismisses the dialog and records the flag before rechecking the activity,
                    // because the click can come after the activity has gone; setCancelable(false)
                    // means only these two listeners close it.
                    final CustomDialog dialog = new CustomDialog.Builder(this.context).setView(view).setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog clickedDialog) {
                            clickedDialog.forceDismiss();
                            SPUtils.put(saveKey, true);
                            if (ActivityUtil.isActivityAlive(UpgradeDialogTask.this.context)) {
                                ChannelUtil.rateUs(UpgradeDialogTask.this.context, packageName);
                            }
                        }
                    }).setCancelable(false).create();
                    // The dialog is created before this listener so the listener can dismiss it;
                    // it sets the same flag but does not call rateUs.
                    view.findViewById(R.id.f9).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.forceDismiss();
                            SPUtils.put(saveKey, true);
                        }
                    });
                    dialog.show();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
