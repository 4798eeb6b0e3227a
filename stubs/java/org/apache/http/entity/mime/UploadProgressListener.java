// Stand-in for an upload-progress listener of a multipart builder (MultipartEntityBuilder).
package org.apache.http.entity.mime;

public interface UploadProgressListener {
    /** Called as the body is written, with the number of bytes written so far. */
    void onUpload(long transferredBytes);
}
