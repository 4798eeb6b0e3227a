// Stand-in for Apache HttpCore's HttpEntity: a request or response body
// for the small HttpURLConnection-based client of org.apache.http.impl.client.DefaultHttpClient.
package org.apache.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface HttpEntity {
    /** The byte count, or -1 when not known. */
    long getContentLength();

    /** The Content-Type header value, or null. */
    String getContentType();

    InputStream getContent() throws IOException;

    void writeTo(OutputStream out) throws IOException;
}
