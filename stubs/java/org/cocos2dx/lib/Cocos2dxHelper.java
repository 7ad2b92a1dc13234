// Stand-in for the Cocos2d-x engine's Cocos2dxHelper (the engine is a host): the archive check.
package org.cocos2dx.lib;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Cocos2dxHelper {
    /** True when the file is a zip (an APK is one) whose every entry reads through with a good CRC. */
    public static boolean isZipCorrect(String path) {
        try (ZipFile zip = new ZipFile(path)) {
            byte[] buf = new byte[8192];
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                try (InputStream in = zip.getInputStream(e.nextElement())) {
                    while (in.read(buf) > 0) ;
                }
            }
            return zip.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
