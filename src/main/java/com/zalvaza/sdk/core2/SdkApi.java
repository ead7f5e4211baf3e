/*
 * Interface for the SDK's public calls. These are queries for channel, version and loaded state,
 * the policy dialog and policy listener, setup with an Application and ZSConfig, error and event
 * reports, and setters for the ZSSdk load and login listeners. It holds no state and fixes no call
 * order.
 */
package com.zalvaza.sdk.core2;

import android.app.Activity;
import android.app.Application;

import com.zalvaza.sdk.ZSConfig;
import com.zalvaza.sdk.ZSSdk;

import java.util.HashMap;

public interface SdkApi {
    String getChannel();

    /**
     * Takes the activity, the agreement and privacy page addresses and a listener for the result.
     */
    void showPolicyDialog(Activity activity, String agreementUrl, String privacyUrl, ZSSdk.OnPolicyResult listener);

    void initSdk(Application app, ZSConfig config);

    void setPolicyListener(ZSSdk.OnPolicyResult policyListener);

    void reportError(String tag, String msg);

    void reportEvent(HashMap<String, String> params);

    String getVersion();

    void clearPolicyInfo();

    void afterPermission();

    boolean isSdkLoaded();

    void gameLoadResult();

    void appLoadResult();

    void onAppLoadResult(ZSSdk.OnLoadListener loadListener);

    void onGameLoadResult(ZSSdk.OnLoadListener loadListener);

    void onSdkLoadResult(ZSSdk.OnLoadListener loadListener);

    void onSdkLoginResult(ZSSdk.OnLoginListener loginListener);

}
