package com.zalvaza.sdk.core2;

import android.app.Activity;
import android.app.Application;

import com.zalvaza.sdk.ZSConfig;
import com.zalvaza.sdk.ZSSdk;

import java.util.HashMap;

/**
 * Contract the SDK core exposes; the load and login result methods take listeners that receive
 * outcomes.
 */
public interface SdkApi {
    String getSdkName();

    /**
     * Takes the activity, channel and appId, with a listener for the policy result.
     */
    void initSdk(Activity activity, String channel, String appId, ZSSdk.OnPolicyResult listener);

    void init2(Application app, ZSConfig config);

    void setPolicyListener(ZSSdk.OnPolicyResult policyListener);

    void setParams(String key, String val);

    void setExtras(HashMap<String, String> extras);

    String getVersion();

    void start();

    void stop();

    boolean isSdkLoaded();

    void pause();

    void resume();

    void onAppLoadResult(ZSSdk.OnLoadListener loadListener);

    void onGameLoadResult(ZSSdk.OnLoadListener loadListener);

    void onSdkLoadResult(ZSSdk.OnLoadListener loadListener);

    void onSdkLoginResult(ZSSdk.OnLoginListener loginListener);

}
