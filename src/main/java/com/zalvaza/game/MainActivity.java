/*
 * Launch screen for a Cocos2d-x game. It covers the game with a full-screen tip image and, if
 * enabled, asks for policy consent. On Android M and later it requests runtime permissions, then
 * shows a splash ad on every launch except the first. Finally it reports the game as loaded and
 * removes the cover. isJump makes jump() run its body once however many ad callbacks fire. isHide
 * makes ZSSdk.appLoadResult() fire once, whether the 10-second timer or the load listener gets
 * there first.
 */
package com.zalvaza.game;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUSdk;
import com.zalvaza.ad.ZUSplashAd;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.bridge.listener.JSEvalCallback;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.third.ThirdSDK;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MainActivity extends AppActivity {
    
    private boolean canJump = false;
    private boolean isJump = false;
    private boolean isHide = false;

    private ZUSplashAd splashAd;
    private ImageView bgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not its task's root, setup stops right after super.onCreate, so no
        // cover, consent, permission or ad flow runs for this instance.
        if (!isTaskRoot()) {
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ThirdSDK.onCreate(this);

        bgView = new ImageView(this);
        bgView.setImageResource(R.drawable.tip);
        bgView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The tip image is laid over the existing content and stays until hideBg() hides it.
        addContentView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        boolean userPrivacy = getResources().getBoolean(R.bool.user_privacy);
        if (userPrivacy) {
            // 屏蔽MAC
            ThirdSDK.hookMacAddress();
            ZSSdk.showPolicyDialog(this, getResources().getString(R.string.agreement_url), getResources().getString(R.string.privacy_url), new ZSSdk.OnPolicyResult() {
                @Override
                public void onAgree() {
                    // 解除屏蔽MAC
                    ThirdSDK.unHookMacAddress();

                    check();
                }

                @Override
                public void onDisAgree() {
                    finish();
                }
            });
        } else {
            check();
        }

        // JS callClient
        ZBSdk.onJSEvent(new JSEvalCallback() {
            @Override
            public void onCallJS(final String jsCode) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(jsCode);
                    }
                });
            }
        });
    }

    private void check() {
        // Below API 23 permissions are granted at install, so the ad flow starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fetchSplashAD();
        } else {
            //校验权限
            checkAndRequestPermission();
        }
    }

    /**
     * Synchronized together with isHide, so appLoadResult is reported once even when both the
     * timer and onLoad call this. The UI step runs on every call but only changes a view that is
     * still visible.
     */
    private synchronized void hideBg() {
        if (!isHide) {
            isHide = true;

            // 加载成功接口
            ZSSdk.appLoadResult();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bgView.getVisibility() == View.VISIBLE) {
                    bgView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            jump();
        }
        canJump = true;
    }

    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        // On API 29 and later READ_PHONE_STATE counts as satisfied even if it is not granted, so
        // it is requested only below Q.
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD();
        } else {
            // 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions); // 将要申请的权限列表转换为数组
            // 这里的requestCode就是一个常量值
            requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults are never inspected, so the flow continues to the ad even when the user
        // denies every permission.
        if (requestCode == 1024) {
            fetchSplashAD();
        }
    }

    public void fetchSplashAD() {
        ThirdSDK.afterPermission();

        ZSSdk.afterPermission();

        // Fallback: after 10000 ms the cover is hidden and the load reported, even if no ad
        // callback or onLoad has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideBg();
            }
        }, 10000);

        // 首次启动不显示开屏广告
        SharedPreferences preferences = getSharedPreferences("app_info",MODE_PRIVATE);
        // A missing key reads as true. The first launch therefore skips the ad and stores false,
        // and every later launch takes the ad branch.
        boolean isFirst = preferences.getBoolean("is_first_enter", true);

        // 非首次启动
        if (!isFirst) {
            
            DisplayMetrics display = new DisplayMetrics();
            // getRealMetrics needs API 17. Below that, display keeps its zero width and height,
            // and the ad slot is sized 0 by 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getWindowManager().getDefaultDisplay().getRealMetrics(display);
            }

            // The slot starts at the top-left corner and spans the full real screen, status and
            // navigation areas included.
            splashAd = ZUSdk.createSplashAd(this, new ZUAdSlot.Builder()
                    .setAdUnitId("")
                    .setLeft(0)
                    .setTop(0)
                    .setWidth(display.widthPixels)
                    .setHeight(display.heightPixels)
                    .build());

            splashAd.load(new ZUSplashAd.ZUSplashAdLoadListener() {
                @Override
                public void onSplashAdLoadSuccess() {
                    showSplash();
                }

                @Override
                public void onSplashAdLoadError(int code, String message) {
                    // A failed load skips the ad and goes straight on to the game.
                    jump();
                }
            });
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("is_first_enter", false);
            editor.apply();

            jump();
        }
    }

    private void showSplash() {
        // Both a show error and a close lead to jump(); the show callback itself does nothing.
        splashAd.show(new ZUSplashAd.ZUSplashAdListener() {
            @Override
            public void onSplashAdShow() {

            }

            @Override
            public void onSplashAdShowError(int code, String message) {
                jump();
            }

            @Override
            public void onSplashAdClose() {
                jump();
            }
        });
    }

    /**
     * The first caller sets isJump and continues; later callers return. This way onGameLoadResult
     * gets one listener even if the ad reports an error and then a close.
     */
    private synchronized void jump() {
        if (!isJump) {
            isJump = true;
        } else {
            return;
        }

        ZSSdk.onGameLoadResult(new ZSSdk.OnLoadListener() {
            @Override
            public void onLoad() {
                hideBg();
            }
        });
    }

    // 覆写不调用AppActivity的屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is never passed to AppActivity.onKeyDown and is reported as unhandled; every other
        // key goes through the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start, stop and destroy callback is forwarded to ThirdSDK after the superclass has
        // run.
        ThirdSDK.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ThirdSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThirdSDK.onDestroy();
    }
}
