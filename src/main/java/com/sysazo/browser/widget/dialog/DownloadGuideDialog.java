/*
 * Shows a one-button guide as an AlertDialog inside a DialogFragment, using a view supplied by the
 * caller or an inflated default layout. The context captured in onAttach is what onCreateDialog
 * uses to build the dialog. The button inside the content view closes the dialog and stores a true
 * flag through SPUtils. onResume then stretches the window to full width, sizes it to its content,
 * applies the chosen gravity and dims the screen behind it.
 */
package com.sysazo.browser.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sysazo.utils.SPUtils;

import fb.facebook.video.downloader.R;

public class DownloadGuideDialog extends DialogFragment {
    public Context context;
    public View contentView;
    public int gravity = Gravity.CENTER;

    public View getContentView() {
        if (contentView != null)
            return contentView;
        else
            return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dh);
        // A view passed through setContentView wins. Whichever view is used must contain the
        // R.id.m8 view, or findViewById returns null and the next call throws.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.an, null);
        }

        builder.setView(contentView);
        contentView.findViewById(R.id.m8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadGuideDialog.this.dismiss();

                //记录提示状态
                SPUtils.put("fb_download_guide_show", true);
            }
        });
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redone on each resume, so a gravity changed through setGravity takes effect the next
        // time the dialog resumes.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = gravity;
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);
    }

    /**
     * Only has an effect when called before onCreateDialog builds the dialog.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
