// Stand-in for the Shanyan one-key login SDK (vendor download, not served): callback with a code and a JSON result.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
