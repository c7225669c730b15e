package common.files.android.storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Creates files in the app's own storage: a folder named "storage" inside the cache folder or the
 * files folder. The FileProvider's xml/file_paths covers "storage/" in both.
 */
public final class FileManager {
    private static final String STORAGE_FOLDER = "storage";
    private static final FileManager INSTANCE = new FileManager();

    private FileManager() {
    }

    public static FileManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the storage folder in both the cache and the files folder.
     */
    public void init(Context context) {
        storageFolder(context, true);
        storageFolder(context, false);
    }

    /**
     * Returns a new, empty file with a unique name and the given extension, in the cache folder
     * when cache is true, else in the files folder. The folder is made here too, since init runs
     * in the background and may not have finished.
     */
    public File createFile(Context context, String extension, boolean cache) {
        final File folder = storageFolder(context, cache);
        try {
            return File.createTempFile("file", "." + extension, folder);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create a file in " + folder, e);
        }
    }

    private static File storageFolder(Context context, boolean cache) {
        final File folder = new File(cache ? context.getCacheDir() : context.getFilesDir(), STORAGE_FOLDER);
        folder.mkdirs();
        return folder;
    }
}
