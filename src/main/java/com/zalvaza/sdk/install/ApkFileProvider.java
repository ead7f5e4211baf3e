package com.zalvaza.sdk.install;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Shares files under the folders named in its paths meta-data (res/xml/zs_file_paths) as
 * content://authority/name/relative-path, so the installer can read the downloaded apk.
 */
public class ApkFileProvider extends ContentProvider {
    /**
     * Meta-data key on the provider's manifest entry that names the XML file with the shared
     * folders.
     */
    public static final String META_DATA_PATHS = "android.support.FILE_PROVIDER_PATHS";

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = file.toURI().normalize().getPath();
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String rootPath = root.getValue().toURI().normalize().getPath();
            // Matching is a plain prefix test on the normalized URI paths.
            if (path.startsWith(rootPath)) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .appendPath(root.getKey()).appendEncodedPath(Uri.encode(path.substring(rootPath.length()), "/")).build();
            }
        }
        throw new IllegalArgumentException("File is outside the shared paths: " + file);
    }

    static Map<String, File> roots(Context context, String authority) {
        Map<String, File> roots = new HashMap<>();
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        try (XmlResourceParser parser = info.loadXmlMetaData(pm, META_DATA_PATHS)) {
            while (parser.next() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG) {
                    // Only external-cache-path and cache-path tags add roots; any other tag is
                    // skipped.
                    File base = "external-cache-path".equals(parser.getName()) ? context.getExternalCacheDir()
                            : "cache-path".equals(parser.getName()) ? context.getCacheDir() : null;
                    if (base != null) {
                        // The root is the base folder joined with the tag's path attribute and
                        // keyed by its name attribute.
                        roots.put(parser.getAttributeValue(null, "name"), new File(base, parser.getAttributeValue(null, "path")));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure becomes IllegalStateException, including a provider that cannot be
            // resolved or has no paths meta-data.
            throw new IllegalStateException("Cannot read " + META_DATA_PATHS + " of " + authority, e);
        }
        return roots;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The first path segment is the root name; an unknown name gives FileNotFoundException.
        File root = roots(getContext(), uri.getAuthority()).get(uri.getPathSegments().get(0));
        if (root == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // Skips the leading "/", the name and the next "/": in "/apk/u.apk" the name "apk" has
        // length 3, so substring(5) leaves "u.apk".
        File file = new File(root, uri.getPath().substring(uri.getPathSegments().get(0).length() + 2));
        // Always opened read-only, whatever mode the caller asks for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as an apk, the type the installer intent expects.
        return "application/vnd.android.package-archive";
    }

    @Override
    public boolean onCreate() {
        // No setup is needed because roots are read on demand from getContext().
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only openFile and getType serve the installer; the table operations answer null or 0.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
