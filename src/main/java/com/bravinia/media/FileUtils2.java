/*
 * Copies files through file channels or from a raw resource through a buffer, closes streams while
 * logging instead of throwing, and tests whether a path names an existing file. The copy methods
 * report failure as false after printing the stack trace rather than throwing.
 */
package com.bravinia.media;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * File copy, stream closing and file existence helpers.
 */
public class FileUtils2
{


    /**
     * Chunk size in bytes for the read loop in copyRawResource.
     */
    public static final int BUFFER_SIZE       = 1024;
    public static final int LARGE_BUFFER_SIZE = 1024 * 4;

    public static boolean copyFile (String from, String to)
    {
        return copyFile (new File (from), new File (to));
    }

    public static boolean copyFile (File src, File dst)
    {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        // Starts true and is cleared by a failure in the copy or in either close, so a close error
        // alone also reports false.
        boolean success = true;

        try
        {
            inChannel = new FileInputStream (src).getChannel ();
            // FileOutputStream creates dst or truncates an existing one before anything is copied;
            // a missing src throws before dst is opened.
            outChannel = new FileOutputStream (dst).getChannel ();
            // Transfers, from position 0, as many bytes as the source holds at this moment, in one
            // call.
            outChannel.transferFrom (inChannel, 0, inChannel.size ());
        }
        catch (IOException e)
        {
            success = false;
            e.printStackTrace ();
        }
        finally
        {
            if (inChannel != null)
            {
                try
                {
                    inChannel.close ();
                }
                catch (IOException e)
                {
                    success = false;
                    e.printStackTrace ();
                }
            }
            if (outChannel != null)
            {
                try
                {
                    outChannel.close ();
                }
                catch (IOException e)
                {
                    success = false;
                    e.printStackTrace ();
                }
            }
        }
        return success;
    }

    public static boolean copyRawResource (Context context, int resourceId, String to)
    {
        try
        {
            InputStream in = context.getResources ().openRawResource (resourceId);
            BufferedOutputStream out = new BufferedOutputStream (new FileOutputStream (to));

            int read;
            byte[] buffer = new byte[BUFFER_SIZE];

            // Each read writes only the bytes it returned, so a last chunk of 300 bytes writes 300
            // bytes, not the full 1024-byte buffer.
            while ((-1) != (read = in.read (buffer)))
                out.write (buffer, 0, read);

            // The output is flushed and closed before the input, so the buffered bytes have
            // reached the file when true is returned.
            closeQuietly (out);
            closeQuietly (in);
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace ();
            return false;
        }
    }

    public static void closeQuietly (InputStream closeable)
    {
        if (null != closeable)
        {
            try
            {
                closeable.close ();
            }
            catch (IOException e)
            {
                e.printStackTrace ();
            }
        }
    }

    public static void closeQuietly (OutputStream closeable)
    {
        if (null != closeable)
        {
            try
            {
                // Flush runs before close so BufferedOutputStream contents reach the file; if
                // flush throws, close is not reached.
                closeable.flush ();
                closeable.close ();
            }
            catch (IOException e)
            {
                e.printStackTrace ();
            }
        }
    }

    public static boolean fileExists (File dst)
    {
        // dst must not be null, since its path is read before any check.
        return fileExists (dst.getPath ());
    }

    public static boolean fileExists (String dst)
    {
        boolean result = false;
        // Null and empty strings report false without touching the file system.
        if (!TextUtils.isEmpty (dst))
        {
            File currentFile = new File (dst);
            if (currentFile.exists ())
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }
        else
        {
            result = false;
        }
        return result;
    }


}
