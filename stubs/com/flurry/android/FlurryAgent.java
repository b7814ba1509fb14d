// Stand-in for the Flurry Analytics SDK (FlurryAgent): records the start locally, sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static String sApiKey;

    public static class Builder {
        private boolean logEnabled;
        private int logLevel = Log.WARN;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            // Ignored here, as is the session length below; the Flurry SDK applies both settings
            // to its session.
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            logLevel = level;
            return this;
        }

        public void build(Context context, String apiKey) {
            sApiKey = apiKey;
            if (logEnabled) {
                Log.println(logLevel, "FlurryAgent", "started for " + apiKey);
            }
        }
    }
}
