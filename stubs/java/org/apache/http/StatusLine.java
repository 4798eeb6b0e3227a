// Stand-in for Apache HttpCore's StatusLine: the status code of a reply (see org.apache.http.HttpResponse).
package org.apache.http;

public class StatusLine {

    private final int statusCode;

    public StatusLine(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
