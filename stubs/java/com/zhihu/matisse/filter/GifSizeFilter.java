// Stand-in for the GIF size filter used with Matisse (com.zhihu.matisse, not served): limits of a GIF.
package com.zhihu.matisse.filter;

public class GifSizeFilter extends Filter {
    final int minWidth;
    final int minHeight;
    final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }
}
