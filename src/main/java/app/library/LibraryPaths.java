/*
 * Computes two static paths from the app directory that FileUtils returns: that directory with a
 * trailing separator, and the "libVdr.so" file inside it.
 */
package app.library;

import common.AppContext;

import storage.FileUtils;

import java.io.File;

public abstract class LibraryPaths {

    public static final String dirPath;
    public static final String libraryPath;

    static {
        String directory;
        directory = FileUtils.getDirPath(AppContext.get());
        dirPath = directory + File.separator;
        directory = FileUtils.getDirPath(AppContext.get());
        libraryPath = directory + File.separator + "libVdr.so";
    }
}
