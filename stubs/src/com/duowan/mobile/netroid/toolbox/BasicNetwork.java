// Stand-in for Netroid (not served): the Network over an HttpStack. The charset would decode text
// responses; file downloads are bytes, so it is not used here.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.stack.HttpStack;

import java.io.IOException;
import java.net.HttpURLConnection;

public class BasicNetwork implements Network {

    private final HttpStack httpStack;

    public BasicNetwork(HttpStack httpStack, String defaultCharset) {
        this.httpStack = httpStack;
    }

    @Override
    public HttpURLConnection openConnection(String url) throws IOException {
        return httpStack.open(url);
    }
}
