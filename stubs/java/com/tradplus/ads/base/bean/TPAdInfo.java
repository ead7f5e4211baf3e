// Stand-in for TradPlus ads SDK: what is known of a filled ad: its eCPM.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String ecpm = "0";
}
