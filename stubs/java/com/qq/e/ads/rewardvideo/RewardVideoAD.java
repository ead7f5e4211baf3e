// Stand-in for Tencent GDT ads SDK: a rewarded video that loads on the main looper and, shown, grants its reward and closes.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId.startsWith("nofill")) {
                listener.onError(new AdError(204, "no fill"));
            } else {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * The reward is granted at once with no video, unlike GDT, which plays the video first; the
     * map holds only the verification options, and is empty when none were set.
     */
    public void showAD() {
        listener.onADShow();
        Map<String, Object> reward = new HashMap<>();
        if (options != null) {
            reward.put("userId", options.userId);
            reward.put("customData", options.customData);
        }
        listener.onReward(reward);
        listener.onADClose();
    }
}
