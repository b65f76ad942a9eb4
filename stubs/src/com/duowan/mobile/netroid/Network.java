// Stand-in for Netroid (not served): opens HTTP connections for the RequestQueue.
package com.duowan.mobile.netroid;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface Network {

    HttpURLConnection openConnection(String url) throws IOException;
}
