// Stand-in for yzq zxing (com.yzq.zxinglibrary, not served): scanner options, passed as extra "zxingConfig".
// The stand-in scanner has no camera, so it reads none of them.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {

    private boolean fullScreenScan = true;

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
