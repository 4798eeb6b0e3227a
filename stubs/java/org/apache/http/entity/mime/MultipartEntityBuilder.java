// Stand-in for Apache httpmime's MultipartEntityBuilder, with an
// upload-progress listener: builds a multipart/form-data body of text and file parts whose length
// is known before sending, and tells the listener the bytes written so far as the body is written.
package org.apache.http.entity.mime;

import org.apache.http.entity.ContentType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartEntityBuilder {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final UploadProgressListener listener;
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    /** Each part: its header bytes, then either text bytes or a file. */
    private final List<Object[]> parts = new ArrayList<>();

    private MultipartEntityBuilder(UploadProgressListener listener) {
        this.listener = listener;
    }

    /** create() with a progress listener */
    public static MultipartEntityBuilder create(UploadProgressListener listener) {
        return new MultipartEntityBuilder(listener);
    }

    /** RFC6532, the only mode, is the way this builder always writes part headers. */
    public MultipartEntityBuilder setMode(HttpMultipartMode mode) {
        return this;
    }

    /** A UTF-8 text part. */
    public MultipartEntityBuilder addTextBody(String name, String text) {
        // Apache httpmime's two-argument addTextBody uses text/plain in ISO-8859-1 and refuses
        // null text. This stub writes UTF-8 and sends null as an empty part.
        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n";
        parts.add(new Object[]{head.getBytes(UTF8), (text == null ? "" : text).getBytes(UTF8)});
        return this;
    }

    public MultipartEntityBuilder addBinaryBody(String name, File file, ContentType contentType, String fileName) {
        // A null fileName is written here as the literal filename="null". Apache httpmime leaves
        // the filename attribute out in that case.
        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                + "\"; filename=\"" + fileName + "\"\r\nContent-Type: " + contentType.getMimeType()
                + "\r\n\r\n";
        parts.add(new Object[]{head.getBytes(UTF8), file});
        return this;
    }

    public org.apache.http.HttpEntity build() {
        final List<Object[]> body = new ArrayList<>(parts);
        final byte[] end = ("--" + boundary + "--\r\n").getBytes(UTF8);
        final byte[] lineEnd = "\r\n".getBytes(UTF8);
        long total = end.length;
        for (Object[] part : body) {
            total += ((byte[]) part[0]).length + lineEnd.length;
            total += part[1] instanceof File ? ((File) part[1]).length() : ((byte[]) part[1]).length;
        }
        final long length = total;
        return new org.apache.http.HttpEntity() {
            private long written;

            @Override
            public long getContentLength() {
                return length;
            }

            @Override
            public String getContentType() {
                return "multipart/form-data; boundary=" + boundary;
            }

            @Override
            public InputStream getContent() {
                throw new UnsupportedOperationException("A multipart body is only written");
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                written = 0;
                for (Object[] part : body) {
                    write(out, (byte[]) part[0], ((byte[]) part[0]).length);
                    if (part[1] instanceof File) {
                        InputStream in = new FileInputStream((File) part[1]);
                        try {
                            byte[] buffer = new byte[4096];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                write(out, buffer, n);
                            }
                        } finally {
                            in.close();
                        }
                    } else {
                        write(out, (byte[]) part[1], ((byte[]) part[1]).length);
                    }
                    write(out, lineEnd, lineEnd.length);
                }
                write(out, end, end.length);
                out.flush();
            }

            private void write(OutputStream out, byte[] bytes, int count) throws IOException {
                out.write(bytes, 0, count);
                written += count;
                if (listener != null) {
                    listener.onUpload(written);
                }
            }
        };
    }
}
