// Stand-in for ExoPlayer's ActionFileUpgradeUtil (removed from the served 2.19.1): the app only calls it to move
// download actions from the legacy action files of old versions into its download index. No install here has such
// files, so an absent file is nothing to do; a present one can't be read here and counts as a failed upgrade.
package com.google.android.exoplayer2.offline;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

public final class ActionFileUpgradeUtil {
    public interface DownloadIdProvider {
        String getId(DownloadRequest downloadRequest);
    }

    private ActionFileUpgradeUtil() {
    }

    public static void upgradeAndDelete(File actionFilePath, @Nullable DownloadIdProvider downloadIdProvider,
            DefaultDownloadIndex downloadIndex, boolean deleteOnFailure, boolean addNewDownloadsAsCompleted)
            throws IOException {
        if (!actionFilePath.exists()) {
            return;
        }
        if (deleteOnFailure) {
            actionFilePath.delete();
        }
        throw new IOException("legacy action file not readable: " + actionFilePath);
    }
}
