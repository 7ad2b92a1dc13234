/*
 * Exposes one file from a FileChunkList's FileSource as a Sample, chosen by its position in that
 * source's paths array. Size comes from the file's length, and writeTo streams the whole file to a
 * channel. asByteBuffer maps the file into memory once and returns that same mapping on later
 * calls.
 */
package com.googlecode.mp4parser.authoring.tracks.filebacked;

import com.googlecode.mp4parser.authoring.Sample;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;

class FileChunk implements Sample {

    final FileChunkList owner;
    private final int index;
    /**
     * Memory mapping of the whole file, made on the first asByteBuffer call and returned unchanged
     * after that.
     */
    ByteBuffer cachedBuffer;

    FileChunk(FileChunkList owner, int index) {
        this.owner = owner;
        this.index = index;
        cachedBuffer = null;


    }

    @Override
    public void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        final RandomAccessFile randomAccessFile = new RandomAccessFile(owner.files.paths[index], "");
        final FileChannel channel = randomAccessFile.getChannel();
        // Copies from offset 0 for the file's current length, so the entire file goes to the
        // target channel.
        channel.transferTo(0, randomAccessFile.length(), writableByteChannel);
        randomAccessFile.close();
    }


    @Override
    public long getSize() {
        return owner.files.paths[index].length();
    }

    @Override
    public ByteBuffer asByteBuffer() {
        if (cachedBuffer == null) {
            try {
                final RandomAccessFile randomAccessFile = new RandomAccessFile(owner.files.paths[index], "");
                cachedBuffer = randomAccessFile.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, randomAccessFile.length());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return cachedBuffer;
    }
}
