// Stand-in for Apache HttpCore's ByteArrayEntity: a body held in memory (replies, form posts).
package org.apache.http.entity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayEntity implements org.apache.http.HttpEntity {

    private final byte[] content;
    private final String contentType;

    public ByteArrayEntity(byte[] content, String contentType) {
        // A null array is accepted here and fails only when it is used. Apache HttpCore rejects it
        // in the constructor.
        this.content = content;
        this.contentType = contentType;
    }

    @Override
    public long getContentLength() {
        return content.length;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }
}
