// Stand-in for metaio's AssetsManager (com.metaio.tools.io, part of an AR engine): copies the app's assets
// into its files directory, where the engine reads them by path.
package com.metaio.tools.io;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class AssetsManager {

    private AssetsManager() {
    }

    /** Copies every asset; one already copied is replaced only when overwrite is set. */
    public static void extractAllAssets(Context context, boolean overwrite) throws IOException {
        extract(context, "", overwrite);
    }

    private static void extract(Context context, String path, boolean overwrite) throws IOException {
        String[] children = context.getAssets().list(path);
        if (children != null && children.length > 0) {
            for (String child : children) {
                extract(context, path.isEmpty() ? child : path + "/" + child, overwrite);
            }
        } else if (!path.isEmpty()) {
            try {
                copy(context, path, overwrite);
            } catch (FileNotFoundException e) {
                // an empty folder
            }
        }
    }

    /** The file of an asset (copied now if it was not yet); null when the app has no such asset. */
    public static String getAssetPath(Context context, String path) {
        try {
            return copy(context, path, false).getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private static File copy(Context context, String path, boolean overwrite) throws IOException {
        File file = new File(context.getFilesDir(), path);
        if (overwrite || !file.isFile()) {
            try (InputStream in = context.getAssets().open(path)) {
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return file;
    }
}
