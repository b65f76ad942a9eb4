// Stand-in for Luban 1.1.x (top.zibin:Luban, not served): compression callbacks, on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    /** Once per input file: the compressed copy, or the input itself when it was small enough. */
    void onSuccess(File file);

    void onError(Throwable e);
}
