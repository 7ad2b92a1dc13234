/*
 * Lists one Sample per FileSource path; get makes a new FileChunk on each call, so cached buffers
 * are not shared between lookups.
 */
package com.googlecode.mp4parser.authoring.tracks.filebacked;

import com.googlecode.mp4parser.authoring.Sample;

import java.util.AbstractList;

class FileChunkList extends AbstractList<Sample> {
    final FileSource files;

    FileChunkList(FileSource files) {
        this.files = files;
    }

    @Override
    public int size() {
        return files.paths.length;
    }

    @Override
    public Sample get(int index) {
        return new FileChunk(this, index);
    }
}
