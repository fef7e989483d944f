package com.xiaomi.ad.mediation.mimonew;

/**
 * Stand-in for the Xiaomi ad mediation SDK's start settings (an ad service, not rebuilt here).
 */
public class MIMOAdSdkConfig {
    public final boolean debug;

    private MIMOAdSdkConfig(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig(debug);
        }
    }
}
