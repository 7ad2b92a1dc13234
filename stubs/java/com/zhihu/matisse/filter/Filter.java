// Stand-in for Matisse's Filter (com.zhihu.matisse, not served): a rule that a picked item must meet.
package com.zhihu.matisse.filter;

public abstract class Filter {
    public static final int K = 1024;
}
