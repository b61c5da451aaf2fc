/*
 * resolvePath asks the content provider behind a URI for its _data column, while dot and
 * toTriangles are plain math that touch no shared state.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.util.Vector;

/** Content-URI paths, plus two small geometry helpers that share this class. */
public final class ContentPathResolver {
    /** The descriptor of the last content URI opened without a path (kept open for playback). */
    public static ParcelFileDescriptor descriptor;

    /** The file path (MediaStore "_data" column) behind a content URI, or null. */
    public static String resolvePath(Context context, Uri uri) {
        // try-with-resources closes the cursor on every exit, and a null cursor from query is
        // allowed.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 4-component dot product. */
    public static float dot(float[] a, float[] b) {
        // Both arrays need four entries; e.g. (1, 2, 3, 4) with (1, 0, 0, 1) gives 5.
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2] + a[3] * b[3];
    }

    /** Splits a polygon into a fan of triangles (v0, vi, vi+1). */
    public static Vector toTriangles(Vector polygon) {
        Vector triangles = new Vector();
        // Example: quad [a, b, c, d] yields a, b, c, a, c, d; fewer than three vertices yield an
        // empty vector.
        for (int i = 1; i + 1 < polygon.size(); i++) {
            triangles.add(polygon.get(0));
            triangles.add(polygon.get(i));
            triangles.add(polygon.get(i + 1));
        }
        return triangles;
    }
}
