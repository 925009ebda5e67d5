// Stand-in for OkGo's Progress (com.lzy.okgo.model): bytes sent of an upload.
package com.lzy.okgo.model;

public class Progress {

    public final long currentSize;
    public final long totalSize;
    /**
     * OkGo's Progress also carries speed and status; this one does not.
     */
    public final float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", currentSize=" + currentSize + ", totalSize=" + totalSize + "}";
    }
}
