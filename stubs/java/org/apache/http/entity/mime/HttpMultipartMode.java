// Stand-in for Apache httpmime's HttpMultipartMode: RFC6532 writes part headers (field and file
// names) as UTF-8 without encoding them, which is how org.apache.http.entity.mime.j writes them.
package org.apache.http.entity.mime;

public enum HttpMultipartMode {
    RFC6532
}
