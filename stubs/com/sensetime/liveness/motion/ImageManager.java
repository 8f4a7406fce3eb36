// Stand-in for the SenseTime face liveness SDK (a camera device): no camera here; the user confirms each motion on screen.
package com.sensetime.liveness.motion;

import java.util.ArrayList;
import java.util.List;

/** The frames captured by the last detection, one encoded image per motion. */
public final class ImageManager {
    private static final ImageManager INSTANCE = new ImageManager();
    private final List<byte[]> imageResult = new ArrayList<>();

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public List<byte[]> getImageResult() {
        return imageResult;
    }
}
