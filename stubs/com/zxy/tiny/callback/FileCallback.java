// Stand-in for Tiny's FileCallback (com.zxy.tiny, not served on any registry).
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
