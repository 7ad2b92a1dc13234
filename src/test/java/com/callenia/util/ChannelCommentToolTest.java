/*
 * Runs ChannelCommentTool's command line against a small zip with one 3-byte entry and checks both
 * comment types. The default type writes a comment with a password and reads it back with that
 * password, then overwrites without one, reads again and deletes. Type v2 writes twice, reads the
 * second value, and on delete must shrink the file by exactly one block. After each write or
 * delete the zip must still open with its entry at full size.
 */
package com.callenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChannelCommentToolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds app.apk holding only classes.dex with the 3 bytes "dex", the size assertZipIntact
     * checks.
     */
    private File zip() throws Exception {
        File file = tmp.newFile("app.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write("dex".getBytes());
        }
        return file;
    }

    /** Runs the command line and returns what it printed. */
    private String run(String... args) throws Exception {
        // System.out is swapped for a UTF-8 buffer so the tool's printed text can be searched. The
        // finally block restores it even when main throws.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            ChannelCommentTool.main(args);
        } finally {
            System.setOut(old);
        }
        return out.toString("UTF-8");
    }

    private void assertZipIntact(File file) throws Exception {
        try (ZipFile zip = new ZipFile(file)) {
            assertEquals(3, zip.getEntry("classes.dex").getSize());
        }
    }

    @Test
    public void v1WritesReadsRewritesAndDeletesWithPassword() throws Exception {
        File apk = zip();
        String path = apk.getPath();
        run("-path", path, "-contents", "{\"channel\":\"c1\"}", "-password", "0123456789abcdef");
        assertZipIntact(apk);
        assertTrue(run("-path", path, "-password", "0123456789abcdef").contains("Comment: {\"channel\":\"c1\"}"));
        run("-path", path, "-contents", "c2");
        assertTrue(run("-path", path).contains("Comment: c2"));
        run("-path", path, "-delete");
        assertZipIntact(apk);
        // After deletion the read prints the literal "null" as the comment.
        assertTrue(run("-path", path).contains("Comment: null"));
    }

    @Test
    public void v2KeepsOneBlockBeforeTheCentralDirectory() throws Exception {
        File apk = zip();
        String path = apk.getPath();
        run("-path", path, "-type", "v2", "-contents", "first");
        // The second write must replace the first block, not add another. The final size check
        // only balances if a single block remains.
        run("-path", path, "-type", "v2", "-contents", "渠道2");
        assertZipIntact(apk);
        assertTrue(run("-path", path, "-type", "v2").contains("Comment: 渠道2"));
        long withBlock = apk.length();
        run("-path", path, "-type", "v2", "-delete");
        assertZipIntact(apk);
        assertEquals(null, ChannelCommentToolV2.readComment(apk));
        // The expected shrink is 8 + 24 + 12 fixed bytes plus the UTF-8 value. "渠道2" is two 3-byte
        // characters and one 1-byte digit, 7 bytes, so the file must lose 51 bytes.
        assertEquals(withBlock - 8 - 24 - 12 - "渠道2".getBytes("UTF-8").length, apk.length());
    }
}
