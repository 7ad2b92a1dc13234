/*
 * Reads, writes and removes a channel string kept as one ID-value pair in a zip's signing block.
 * Each call loads the whole file into an Apk, which finds the end record, the central directory
 * and any existing block, and collects the block's pairs in file order. writeComment and
 * deleteComment change the pairs map, and save rebuilds the file from the bytes before the block,
 * a new block, and the bytes from the central directory on, then points the end record at the
 * moved directory.
 */
package com.callenia.util;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The v2 channel block: an ID-value pair in the APK Signing Block, which sits just before the
 * central directory and which v2 signature checks leave out, so the signature stays valid. A zip
 * without a signing block gets one that holds only this pair.
 *
 * Signing block: size (u64), pairs (u64 length, u32 id, value), size (u64), magic.
 */
public class ChannelCommentToolV2 {
    private static final int CHANNEL_ID = 0x4553434c;
    private static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    public static void writeComment(File file, String comment, boolean canReWrite) throws IOException {
        Apk apk = new Apk(file);
        // Without canReWrite, an existing channel pair is an error; with it, put replaces the
        // value and keeps the pair's place in the map.
        if (apk.pairs.containsKey(CHANNEL_ID) && !canReWrite) {
            throw new IllegalStateException("Channel block exists, Repeated write is not recommended.");
        }
        apk.pairs.put(CHANNEL_ID, comment.getBytes(StandardCharsets.UTF_8));
        apk.save(file);
    }

    public static String readComment(File file) throws IOException {
        byte[] value = new Apk(file).pairs.get(CHANNEL_ID);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    public static void deleteComment(File file) throws IOException {
        Apk apk = new Apk(file);
        // When there is no channel pair, the file is left untouched.
        if (apk.pairs.remove(CHANNEL_ID) == null) {
            System.out.println("Zip not have comment");
            return;
        }
        apk.save(file);
    }

    /** A zip split around its signing block, with the block's pairs. */
    private static final class Apk {
        final byte[] bytes;
        final int eocd;
        final int blockStart;
        final int centralDir;
        final Map<Integer, byte[]> pairs = new LinkedHashMap<>();

        Apk(File file) throws IOException {
            bytes = Files.readAllBytes(file.toPath());
            ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            // The end record is at least 22 bytes long; the scan walks back from there until it
            // finds the end-of-central-directory signature whose comment length (at +20) makes the
            // record end exactly at the file's end.
            int at = bytes.length - 22;
            while (at >= 0 && (buf.getInt(at) != 0x06054b50 || at + 22 + (buf.getShort(at + 20) & 0xffff) != bytes.length)) {
                at--;
            }
            if (at < 0) {
                throw new IOException("Not a zip file: " + file);
            }
            eocd = at;
            centralDir = buf.getInt(eocd + 16);
            // A block is recognised by the magic in the 16 bytes just before the central
            // directory; 32 is the size of a block with no pairs, so the reads below stay inside
            // the file.
            if (centralDir >= 32 && Arrays.equals(Arrays.copyOfRange(bytes, centralDir - 16, centralDir), MAGIC)) {
                // The size at centralDir - 24 counts everything after the leading size field, so
                // the block starts that many bytes plus 8 before the central directory.
                blockStart = (int) (centralDir - buf.getLong(centralDir - 24) - 8);
                for (int p = blockStart + 8; p < centralDir - 24; ) {
                    int length = (int) buf.getLong(p);
                    // Each pair's length covers the 4-byte id and the value, so the value runs
                    // from p + 12 to p + 8 + length.
                    pairs.put(buf.getInt(p + 8), Arrays.copyOfRange(bytes, p + 12, p + 8 + length));
                    p += 8 + length;
                }
            } else {
                blockStart = centralDir;
            }
        }

        void save(File file) throws IOException {
            // 24 covers the trailing size and the magic, and each pair adds 12 bytes of length and
            // id; for one 5-byte value the size is 41 and the block 49 bytes.
            int size = 24;
            for (byte[] value : pairs.values()) {
                size += 12 + value.length;
            }
            // With no pairs left, the block is dropped altogether.
            ByteBuffer block = ByteBuffer.allocate(pairs.isEmpty() ? 0 : size + 8).order(ByteOrder.LITTLE_ENDIAN);
            if (!pairs.isEmpty()) {
                block.putLong(size);
                for (Map.Entry<Integer, byte[]> pair : pairs.entrySet()) {
                    block.putLong(4 + pair.getValue().length).putInt(pair.getKey()).put(pair.getValue());
                }
                block.putLong(size).put(MAGIC);
            }
            ByteBuffer out = ByteBuffer.allocate(blockStart + block.capacity() + bytes.length - centralDir).order(ByteOrder.LITTLE_ENDIAN);
            out.put(bytes, 0, blockStart).put(block.array()).put(bytes, centralDir, bytes.length - centralDir);
            // The end record keeps its distance from the file's end, so its new position is the
            // capacity minus that distance; +16 is its central directory offset, which moves to
            // just after the new block.
            out.putInt(out.capacity() - (bytes.length - eocd) + 16, blockStart + block.capacity());
            Files.write(file.toPath(), out.array());
        }
    }
}
