// Stand-in for Apache HttpClient's HttpPost: the address and body of a POST.
package org.apache.http.client.methods;

public class HttpPost {

    private final String uri;
    private org.apache.http.HttpEntity entity;

    public HttpPost(String uri) {
        this.uri = uri;
    }

    public String getURI() {
        return uri;
    }

    public void setEntity(org.apache.http.HttpEntity entity) {
        this.entity = entity;
    }

    public org.apache.http.HttpEntity getEntity() {
        return entity;
    }
}
