// Stands in for a media library's shared audio-track release state (audiotrack.AudioTrackReleaser). Java, as its
// caller reads releaseExecutor as a platform type.
package audiotrack;

import java.util.concurrent.ExecutorService;

public final class AudioTrackReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
