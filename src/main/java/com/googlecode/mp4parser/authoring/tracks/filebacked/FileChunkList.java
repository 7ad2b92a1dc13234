package com.googlecode.mp4parser.authoring.tracks.filebacked;

import a.d.a.b.f;

import java.util.AbstractList;

class FileChunkList extends AbstractList<f> {
    final FileSource files;

    FileChunkList(FileSource files) {
        this.files = files;
    }

    @Override
    public int size() {
        return files.paths.length;
    }

    @Override
    public f get(int index) {
        return new FileChunk(this, index);
    }
}
