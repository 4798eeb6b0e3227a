// Stand-in for Apache HttpCore's HttpResponse under its obfuscated name: status and body of a reply
// received by org.apache.http.impl.client.DefaultHttpClient.
package org.apache.http;

public class t {

    private final StatusLine statusLine;
    private final l entity;

    public t(StatusLine statusLine, l entity) {
        this.statusLine = statusLine;
        this.entity = entity;
    }

    /** getStatusLine */
    public StatusLine d() {
        return statusLine;
    }

    /** getEntity */
    public l e() {
        return entity;
    }
}
