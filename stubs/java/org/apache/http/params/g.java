// Stand-in for Apache HttpCore's HttpConnectionParams under its obfuscated name (android-all holds
// the real name): the timeouts, in milliseconds, that DefaultHttpClient gives its connections.
package org.apache.http.params;

public class g {

    /** setConnectionTimeout */
    public static void d(BasicHttpParams params, int timeout) {
        params.connectionTimeout = timeout;
    }

    /** setSoTimeout */
    public static void a(BasicHttpParams params, int timeout) {
        params.socketTimeout = timeout;
    }
}
