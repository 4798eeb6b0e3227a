// Stand-in for Apache HttpCore's BasicHttpParams: the two timeouts set through
// org.apache.http.params.g. (It does not implement HttpParams: android-all holds that name.)
package org.apache.http.params;

public class BasicHttpParams {

    int connectionTimeout;
    int socketTimeout;

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }
}
