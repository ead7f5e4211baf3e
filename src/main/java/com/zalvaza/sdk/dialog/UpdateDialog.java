/*
 * Shows an app update prompt whose look and mode come from UpdateConfig.instance and its
 * UpdateManager, and registers itself in that manager's listeners to follow the download. Pressing
 * update starts AppDownloadService. A normal dialog then closes at once, while a forced one stays
 * open, blocks the back key, disables the button and shows progress. When a forced download
 * finishes, the button tag becomes 1119, and the next press hands the saved file to
 * ApkInstaller.install instead of downloading again.
 */
package com.zalvaza.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvaza.lib.update.dialog.NumberProgressBar;
import com.zalvaza.lib.update.service.AppDownloadService;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.install.ApkInstaller;
import com.zalvaza.sdk.callback.ActionListener;
import com.zalvaza.sdk.callback.DownloadListener;
import com.zalvaza.sdk.manager.UpdateManager;
import com.zalvaza.sdk.update.UpdateConfig;

import java.io.File;

/**
 * 更新版本的提示弹窗
 */
public class UpdateDialog extends Dialog implements View.OnClickListener,
        DownloadListener {

    public boolean forceUpdate;
    public int progressColor;
    public int bgRes;
    public int buttonColor;
    public int buttonTextColor;
    public Context context;
    public UpdateConfig updateConfig;
    public File apkFile;
    public ActionListener listener;

    public NumberProgressBar progressBar;
    public Button updateButton;

    public UpdateDialog(Context context) {
        super(context, R.style.UpdateDialog);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        updateConfig = UpdateConfig.instance;

        UpdateManager manager = updateConfig.updateManager;
        manager.listeners.add(this);

        forceUpdate = manager.forceUpdate;
        // This is always null after init; close and update notify it only if a caller assigns it
        // afterwards.
        listener = null;
        bgRes = manager.backgroundRes;
        buttonTextColor = manager.buttonTextColor;
        buttonColor = manager.buttonColor;
        progressColor = manager.progressColor;

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.zs_dialog_update, null);
        setContentView(rootView);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The dialog takes 70% of the screen width, truncated: a 1080 px wide screen gives 756.
        params.width = (int) (dm.widthPixels * 0.7f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        View ibClose = rootView.findViewById(R.id.ib_close);
        ImageView ivBg = rootView.findViewById(R.id.iv_bg);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvSize = rootView.findViewById(R.id.tv_size);
        TextView tvDescription = rootView.findViewById(R.id.tv_description);
        progressBar = rootView.findViewById(R.id.np_bar);
        // Progress is shown only for forced updates, because a normal dialog is dismissed before
        // its download runs.
        progressBar.setVisibility(forceUpdate ? View.VISIBLE : View.GONE);
        updateButton = rootView.findViewById(R.id.btn_update);
        // Tag 0 means the download has not finished; onDownloaded sets 1119. The tag must stay an
        // Integer because onClick unboxes it.
        updateButton.setTag(0);
        View view = rootView.findViewById(R.id.line);
        updateButton.setOnClickListener(this);
        ibClose.setOnClickListener(this);

        // -1 means keep the layout's default; as a color int, -1 is opaque white, so that color
        // can't be picked through these settings.
        if (bgRes != -1) {
            ivBg.setBackgroundResource(bgRes);
        }
        if (buttonTextColor != -1) {
            updateButton.setTextColor(buttonTextColor);
        }
        if (buttonColor != -1) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            GradientDrawable normal = new GradientDrawable();
            normal.setColor(buttonColor);
            // Converts 3 dp to pixels and rounds by adding 0.5 before truncating: density 2.75
            // gives 8.25 + 0.5 = 8.75, which becomes 8.
            float cornerRadius = 0.5f + 3 * this.context.getResources().getDisplayMetrics().density;
            normal.setCornerRadius((int) cornerRadius);
            // The pressed state goes in before the empty state set because StateListDrawable uses
            // the first match, and the empty set matches every state. Both states use the same
            // drawable, so pressing doesn't change the look.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, normal);
            stateListDrawable.addState(new int[]{}, normal);

            updateButton.setBackgroundDrawable(stateListDrawable);
        }
        if (progressColor != -1) {
            progressBar.setReachedBarColor(progressColor);
            progressBar.setProgressTextColor(progressColor);
        }

        // Forced updates hide the close button and the line view and swallow the back key, which
        // leaves update as the only way forward.
        if (forceUpdate) {
            view.setVisibility(View.GONE);
            ibClose.setVisibility(View.GONE);
            setOnKeyListener(new BackKeyListener(this));
        }

        if (!TextUtils.isEmpty(updateConfig.note)) {
            String note = context.getResources().getString(R.string.zs_dialog_new);
            tvTitle.setText(String.format(note, updateConfig.note));
        }
        // The size text is built from updateConfig.md5 and is shown only when that value is
        // non-empty.
        if (!TextUtils.isEmpty(updateConfig.md5)) {
            String size = context.getResources().getString(R.string.zs_dialog_new_size);
            tvSize.setText(String.format(size, updateConfig.md5));
            tvSize.setVisibility(View.VISIBLE);
        }
        tvDescription.setText(updateConfig.note);
    }

    @Override
    public void onProgress(int fileSize, int progress) {
        // A fileSize of -1, or a hidden bar, hides the bar; otherwise the percentage is truncated,
        // for example 2,500 of 10,000 gives 25.
        if (fileSize != -1 && progressBar.getVisibility() == View.VISIBLE) {
            int rate = (int) (((double) progress / fileSize) * 100);
            progressBar.setProgress(rate);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDownloaded(File file) {
        apkFile = file;
        // Only forced mode changes the button; a normal dialog was already dismissed on click, so
        // it just keeps the file.
        if (forceUpdate) {
            updateButton.setTag(1119);
            updateButton.setEnabled(true);
            updateButton.setText(R.string.zs_click_hint);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_close) {
            // Close dismisses only when the update is not forced, though in forced mode the close
            // button is hidden; the listener gets event 1 either way.
            if (!forceUpdate) {
                dismiss();
            }
            if (listener != null) {
                listener.onAction(1);
            }
        } else if (id == R.id.btn_update) {
            // Tag 1119 means a forced download has finished, so the stored file is installed and
            // no new download starts.
            if ((int) updateButton.getTag() == 1119) {
                ApkInstaller.install(context, ApkInstaller.authority, apkFile);
            } else {
                if (forceUpdate) {
                    updateButton.setEnabled(false);
                    updateButton.setText(R.string.zs_background_downloading);
                } else {
                    dismiss();
                }
                if (listener != null) {
                    listener.onAction(0);
                }
                context.startService(new Intent(context, AppDownloadService.class));
            }
        }
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onStart() {
    }
}
