// Stand-in for Apache HttpCore's ContentType: the MIME type written for a multipart file part.
package org.apache.http.entity;

public class ContentType {

    public static final ContentType MULTIPART_FORM_DATA = new ContentType("multipart/form-data");

    private final String mimeType;

    private ContentType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
