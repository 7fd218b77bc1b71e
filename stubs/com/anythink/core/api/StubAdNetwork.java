// Stand-in for the TopOn ad SDK (an ad service not rebuilt here): the stand-in's own network, not a
// part of the SDK. Nothing fills unless a test says so.
package com.anythink.core.api;

import java.util.ArrayList;
import java.util.List;

public class StubAdNetwork {
    public static final AdError NO_FILL = new AdError();
    /** Set by tests only. */
    public static boolean fill, watchedToEnd;
    /** The placement ids loaded, in order. */
    public static final List<String> loads = new ArrayList<>();
    /** Clicks the last ad shown. */
    public static Runnable click;

    public static boolean load(String placementId) {
        loads.add(placementId);
        return fill;
    }

    public static void reset() {
        fill = watchedToEnd = false;
        loads.clear();
        click = null;
    }
}
