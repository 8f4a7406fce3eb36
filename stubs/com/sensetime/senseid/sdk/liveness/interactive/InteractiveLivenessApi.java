// Stand-in for the SenseTime face liveness SDK (a camera device): no camera here; the user confirms each motion on screen.
package com.sensetime.senseid.sdk.liveness.interactive;

/** The liveness detection library. */
public final class InteractiveLivenessApi {
    private InteractiveLivenessApi() {
    }

    public static String getVersion() {
        return "stand-in 1.0";
    }
}
