/*
 * Modal consent dialog. It loads its tip text from string resources and colours, enlarges and
 * links the two key phrases inside it. Tapping either phrase opens PrivacyPolicyActivity with that
 * phrase's title and URL. Each button dismisses the dialog and then reports the choice through
 * PrivacyListener. Back presses and outside touches are ignored, so only the two buttons can close
 * it. The window is centred and sized to 70% of the screen width.
 */
package com.zalvaza.lib.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvaza.sdk.R;
import com.zalvaza.sdk.install.ApkInstaller;

public class ZSPrivacyDialog extends Dialog {

    public ZSPrivacyDialog(Context context, final String agreementUrl, final String privacyUrl, final PrivacyListener listener) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.zs_dialog_privacy);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tipsView = findViewById(R.id.tv_privacy_tips);
        String tipsText = getContext().getResources().getString(R.string.zs_privacy_tips);
        String agreementKey = getContext().getResources().getString(R.string.zs_privacy_tips_key1);
        String privacyKey = getContext().getResources().getString(R.string.zs_privacy_tips_key2);

        // indexOf finds only the first occurrence and returns -1 when a key is absent. A -1 start
        // makes setSpan throw, so both key strings must appear in the tips text.
        int agreementStart = tipsText.indexOf(agreementKey);
        int privacyStart = tipsText.indexOf(privacyKey);

        SpannableString spannable = new SpannableString(tipsText);
        // Each key range gets three spans, all over the same [start, start + length) bounds: a
        // blue colour, an 18 dp size, and a ClickableSpan.
        spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorBlue)), agreementStart, agreementStart + agreementKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorBlue)), privacyStart, privacyStart + privacyKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The true flag makes 18 a dip value, so the phrase size scales with screen density.
        spannable.setSpan(new AbsoluteSizeSpan(18, true), agreementStart, agreementStart + agreementKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(18, true), privacyStart, privacyStart + privacyKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The click opens PrivacyPolicyActivity through the context passed to the constructor,
        // sending the fixed title and agreementUrl as the "title" and "url" extras that activity
        // reads.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", agreementUrl);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops the default link colour and underline.
                // The ForegroundColorSpan's blue is what shows.
                ds.setUnderlineText(false);
            }
        }, agreementStart, agreementStart + agreementKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", privacyUrl);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyStart + privacyKey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // A transparent highlight hides the press background that LinkMovementMethod draws over a
        // tapped span.
        tipsView.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpans.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());

        tipsView.setText(spannable);

        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so it is already closing when
                // the caller reacts, for example by finishing the activity.
                dismiss();
                listener.onNotAgree();
            }
        });

        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAgree();
            }
        });

        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        // For example, a 1080 px wide screen gives (int)(1080 * 0.7f) = 756 px; the cast drops any
        // fraction.
        p.width = (int) (ApkInstaller.getScreenWidth(context) * 0.7f); // 宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        getWindow().setAttributes(p);
    }

    /**
     * onAgree or onNotAgree is called once per button click, after the dialog is dismissed.
     */
    public interface PrivacyListener {
        void onAgree();
        void onNotAgree();
    }
}
