// Stand-in for Pangle GroMore mediation SDK: the user's segment (channel) for the mediation config.
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {
    public String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
