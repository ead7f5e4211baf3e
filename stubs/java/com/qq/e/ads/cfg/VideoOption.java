// Stand-in for Tencent GDT ads SDK: video options (the stand-in plays no video).
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
