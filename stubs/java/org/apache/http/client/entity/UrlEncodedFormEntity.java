// Stand-in for Apache HttpClient's UrlEncodedFormEntity: name/value pairs as an
// application/x-www-form-urlencoded body in the given charset.
package org.apache.http.client.entity;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UrlEncodedFormEntity extends ByteArrayEntity {

    public UrlEncodedFormEntity(List<BasicNameValuePair> parameters, String charset)
            throws UnsupportedEncodingException {
        super(encode(parameters, charset).getBytes(charset),
                "application/x-www-form-urlencoded; charset=" + charset);
    }

    private static String encode(List<BasicNameValuePair> parameters, String charset)
            throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (BasicNameValuePair pair : parameters) {
            if (form.length() > 0) {
                form.append('&');
            }
            // A null charset fails here in URLEncoder. Apache HttpClient instead falls back to
            // ISO-8859-1.
            form.append(URLEncoder.encode(pair.getName(), charset));
            if (pair.getValue() != null) {
                form.append('=').append(URLEncoder.encode(pair.getValue(), charset));
            }
        }
        return form.toString();
    }
}
