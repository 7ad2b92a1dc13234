/*
 * Turns a Uri into a ResolvedPath holding a file system path and, when a MediaStore row is read,
 * an image orientation. resolvePath picks a branch by URI kind: external-storage documents map
 * onto the external storage root, downloads and media documents and plain content URIs go through
 * queryFilePath, Google Photos URIs reuse their last path segment and file URIs their own path.
 * Any case that matches no branch yields a ResolvedPath whose path is null and whose orientation
 * is 0.
 */
package com.bravinia.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Resolves file system paths (and image orientation) for content, document and file URIs.
 */
public class FilePathResolver
{
    /**
     * Created by getInstance on its first call and reused by every later call.
     */
    private static FilePathResolver instance;

    public static FilePathResolver getInstance ()
    {
        if (instance == null)
        {
            instance = new FilePathResolver ();
        }
        return instance;
    }

    private String createTimestamp ()
    {
        // The pattern gives year, month and day, a dash, then zero-padded 24-hour hours, minutes
        // and seconds, so a time of 09:05:07 ends in -090507.
        String timestamp = new SimpleDateFormat ("yyyyMMdd-HHmmss").format (new Date (System.currentTimeMillis ()));
        return timestamp;
    }

    public static boolean isGooglePhotosUri (Uri uri)
    {
        return "com.google.android.apps.photos.content".equals (uri.getAuthority ());
    }

    public static boolean isMediaDocumentUri (Uri uri)
    {
        return "com.android.providers.media.documents".equals (uri.getAuthority ());
    }

    public static boolean isExternalStorageUri (Uri uri)
    {
        return "com.android.externalstorage.documents".equals (uri.getAuthority ());
    }

    // Using default Android path resolve.
    public ResolvedPath resolvePath (Context context, Uri uri)
    {
        // DocumentsContract exists only from API 19, so the && short-circuit keeps isDocumentUri
        // from running on older versions, which use the scheme checks instead.
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        ResolvedPath result = new ResolvedPath ();

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri (context, uri))
        {
            // ExternalStorageProvider
            if (isExternalStorageUri (uri))
            {
                String docId = DocumentsContract.getDocumentId (uri);
                // A document id such as primary:DCIM/a.jpg splits into the volume name primary and
                // the relative path DCIM/a.jpg.
                String[] split = docId.split (":");
                String type = split[0];

                // Volumes other than primary fall through to the end of resolvePath and return
                // with a null path.
                if ("primary".equalsIgnoreCase (type))
                {
                    // The path is built under the external storage root plus the part after the
                    // colon.
                    String path = Environment.getExternalStorageDirectory () + "/" + split[1];
                    result.path = "" + path;
                    return result;
                }
            }
            // DownloadsProvider
            else if (isDownloadsDocumentUri (uri))
            {
                String id = DocumentsContract.getDocumentId (uri);
                Uri contentUri;
                try
                {
                    // The document id must be a plain number; any other id makes Long.valueOf
                    // throw, and the result is returned with a null path.
                    contentUri = ContentUris.withAppendedId (
                            Uri.parse ("content://downloads/public_downloads"), Long.valueOf (id));
                }
                catch (NumberFormatException e)
                {
                    return result;
                }
                result.path = queryFilePath (context, contentUri, null, null, result);
                return result;
            }
            // MediaProvider
            else if (isMediaDocumentUri (uri))
            {
                String docId = DocumentsContract.getDocumentId (uri);
                String[] split = docId.split (":");
                String type = split[0];

                // A type other than image, video or audio leaves contentUri null, and the result is
                // returned without a query.
                Uri contentUri = null;
                if ("image".equals (type))
                {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("video".equals (type))
                {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("audio".equals (type))
                {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                if (contentUri == null)
                {
                    return result;
                }

                String selection = "_id=?";
                // For a media document id like image:42, the query selects row 42 of the image
                // table through the _id=? placeholder.
                String[] selectionArgs = new String[] {split[1]};

                queryFilePath (context, contentUri, selection, selectionArgs, result);
                return result;
            }
        }
        // MediaStore (and general)
        else if ("content".equalsIgnoreCase (uri.getScheme ()))
        {
            if (isGooglePhotosUri (uri))
            {
                // No query is made for this authority; the last segment of the URI is taken as the
                // path as it stands.
                result.path = uri.getLastPathSegment ();
                return result;
            }
            else
            {
                queryFilePath (context, uri, null, null, result);
                return result;
            }
        }
        // File
        else if ("file".equalsIgnoreCase (uri.getScheme ()))
        {
            result.path = uri.getPath ();
        }
        // Reached by file URIs and by every case with no matching branch, such as other schemes,
        // which leave path null.
        return result;
    }


    static class ConstantList
    {
        /**
         * The column name is used both in the query projection and in the column lookup, which
         * keeps the two in step.
         */
        String[] fileLocation = new String[] {MediaStore.Images.Media.DATA};
    }

    public interface ResultCallback
    {
        void onResult();
    }


    public static class ResolvedPath
    {
        public String path;
        public int    orientation;
    }


    public static String queryFilePath (Context context, Uri mediaStoreUri, String selection, String[] selectionArgs, ResolvedPath path)
    {
        ConstantList constantList = new ConstantList ();
        Cursor cursor = null;
        final String columnOrientation = MediaStore.Images.Media.ORIENTATION;
        // The data column comes first and orientation second, which is why orientation is later
        // read by the fixed index 1.
        final String[] projection = new String[] {constantList.fileLocation[0], columnOrientation};
        try
        {
            cursor = context.getContentResolver ().query (mediaStoreUri, projection, selection, selectionArgs, null);
            // A null cursor or an empty result leaves the ResolvedPath untouched and returns null;
            // only the first row is read.
            if (cursor != null && cursor.moveToFirst ())
            {
                final int columnIndex = cursor.getColumnIndexOrThrow (constantList.fileLocation[0]);

                path.path = cursor.getString (columnIndex);

                int orientation = cursor.getInt (1);
                path.orientation = orientation;

                return cursor.getString (columnIndex);
            }
            else
            {
                return null;
            }
        }
        finally
        {
            // Closing in finally releases the cursor on the found and not-found paths, and also
            // when getColumnIndexOrThrow throws.
            if (cursor != null)
            {
                cursor.close ();
            }
        }
    }

    public static boolean isDownloadsDocumentUri (Uri uri)
    {
        return "com.android.providers.downloads.documents".equals (uri.getAuthority ());
    }


}
