package run.photo.editor.ramadan.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Turns the path part of a picked image's Uri into a file path.
 */
public class FilePathUtils {

    /**
     * Returns path itself when that file exists. Otherwise path is taken as the path of a media
     * content Uri (like "/external/images/media/42") and the media store is asked for the file.
     * When nothing is found, path is returned unchanged.
     */
    public static String getFilePath(Context context, String path) {
        if (new File(path).exists()) {
            return path;
        }
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://media" + path),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                // Only the first row counts. A null DATA value falls through to returning path
                // unchanged.
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                // Closed on every exit, including the early return.
                cursor.close();
            }
        }
        return path;
    }
}
