// Stand-in for Apache HttpClient's HttpClient interface (see DefaultHttpClient).
package org.apache.http.client;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.t;

import java.io.IOException;

public interface HttpClient {
    t execute(HttpPost request) throws IOException;

    ClientConnectionManager getConnectionManager();
}
