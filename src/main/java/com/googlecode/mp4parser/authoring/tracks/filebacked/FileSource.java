package com.googlecode.mp4parser.authoring.tracks.filebacked;

import java.io.File;

/**
 * The files whose contents are the samples of a track, one file a sample.
 */
class FileSource {
    final File[] paths;

    FileSource(File... paths) {
        // The array is kept as passed, not copied; paths[i] holds sample i.
        this.paths = paths;
    }
}
