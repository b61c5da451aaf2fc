/*
 * Opens the file for reading, throwing if it is absent; closing is left to the caller.
 */
package diskcache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/** Reads a committed entry's file. */
public final class CacheSnapshot extends FileInputStream {
    public CacheSnapshot(File file) throws FileNotFoundException {
        super(file);
    }
}
