/*
 * Shows a titled page that loads the URL given in the launching intent's "title" and "url" extras.
 * The WebView is created in code and placed in a container. onDestroy detaches and destroys it.
 */
package com.zalvaza.lib.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvaza.sdk.R;

public class PrivacyPolicyActivity extends Activity {

    public WebView webView;

    public FrameLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zs_activity_privacy_policy);

        // The launching intent must carry extras. With none, getExtras returns null and the
        // getString call throws.
        final Bundle bundle = getIntent().getExtras();
        final String title = bundle.getString("title");
        final String url = bundle.getString("url");

        container = findViewById(R.id.web_view_container);
        // Built on the application context, so the WebView holds no reference to this activity.
        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webView.setLayoutParams(layoutParams);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());

        container.addView(webView);

        TextView tvTitle = findViewById(R.id.text_privacy_title);
        tvTitle.setText(title);

        // load url
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The WebView is removed from its parent before destroy() is called on it.
        container.removeAllViews();
        webView.destroy();
    }
}
