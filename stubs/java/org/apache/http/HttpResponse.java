// Stand-in for Apache HttpCore's HttpResponse: status and body of a reply
// received by org.apache.http.impl.client.DefaultHttpClient.
package org.apache.http;

public class HttpResponse {

    private final StatusLine statusLine;
    private final HttpEntity entity;

    public HttpResponse(StatusLine statusLine, HttpEntity entity) {
        this.statusLine = statusLine;
        this.entity = entity;
    }

    public StatusLine getStatusLine() {
        return statusLine;
    }

    public HttpEntity getEntity() {
        return entity;
    }
}
