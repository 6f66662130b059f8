package unnamed;

import android.content.res.AssetManager;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies an asset to a file.
 */
public final class AssetUtils {
    private AssetUtils() {
    }

    /** Copies the asset unless the file exists and overwrite is false; false when the copy fails. */
    public static boolean copyAssetFile(AssetManager assets, String assetName, File target, boolean overwrite) {
        if (target.exists() && !overwrite) {
            return true;
        }
        try (InputStream in = assets.open(assetName)) {
            FileUtils.copyInputStreamToFile(in, target);
            return true;
        } catch (IOException e) {
            FileLogger.logErrorWithMessage(e, "AssetUtils -> copyAssetFile " + assetName);
            return false;
        }
    }
}
