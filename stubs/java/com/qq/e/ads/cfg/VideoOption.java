// Stand-in for the YLH ad SDK's video options.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class VideoPlayPolicy {
        public static final int AUTO = 1;
        public static final int MANUAL = 2;
    }
}
