// Stand-in for Pangle GroMore mediation SDK: the reward a rewarded video grants.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();
}
