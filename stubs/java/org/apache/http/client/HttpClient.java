// Stand-in for Apache HttpClient's HttpClient interface (see DefaultHttpClient).
package org.apache.http.client;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ClientConnectionManager;

import java.io.IOException;

public interface HttpClient {
    HttpResponse execute(HttpPost request) throws IOException;

    ClientConnectionManager getConnectionManager();
}
