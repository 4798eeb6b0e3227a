/*
 * Wraps FileProvider so that files can be shared as content URIs under this app's one authority.
 */
package com.lorrevel.apisflorea.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProviderUtils {
    /** must match the provider's authorities in the manifest */
    public static final String AUTHORITY = "com.lorrevel.apisflorea.fileprovider";

    public static Uri getUriForFile(Context context, File file) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths the
        // provider declares.
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
