// Stand-in for the Shanyan one-key login SDK (vendor download, not served): the look of the auth page.
// The app's ConfigUtils sets no options, so the stand-in auth page has one fixed look.
package com.chuanglan.shanyan_sdk.tool;

public class ShanYanUIConfig {

    private ShanYanUIConfig() {
    }

    public static class Builder {
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
