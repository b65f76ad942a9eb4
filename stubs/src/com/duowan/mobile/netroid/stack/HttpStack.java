// Stand-in for Netroid (not served): the HTTP client under BasicNetwork.
package com.duowan.mobile.netroid.stack;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface HttpStack {

    HttpURLConnection open(String url) throws IOException;
}
