// Stand-in for Apache HttpCore's EntityUtils: a body as text.
package org.apache.http.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EntityUtils {

    private static final Pattern CHARSET = Pattern.compile("(?i);\\s*charset=\"?([^;\"\\s]+)");

    /** The body as text: the entity's own charset wins over the default. */
    public static String toString(org.apache.http.HttpEntity entity, String defaultCharset) throws IOException {
        InputStream in = entity.getContent();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        String charset = defaultCharset;
        if (entity.getContentType() != null) {
            Matcher matcher = CHARSET.matcher(entity.getContentType());
            if (matcher.find()) {
                charset = matcher.group(1);
            }
        }
        return out.toString(charset);
    }
}
