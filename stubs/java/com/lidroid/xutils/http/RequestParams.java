// Local stand-in for xUtils 2's RequestParams: text fields and files, written as a multipart/form-data body.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final String boundary = "----xutils" + System.nanoTime();
    private final List<Object[]> parts = new ArrayList<Object[]>();

    public void addBodyParameter(String name, String value) {
        parts.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        parts.add(new Object[]{name, file});
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * Always multipart, even with only text fields; xUtils 2 sends a URL-encoded form when no file
     * is added, and gives its body as an HttpEntity from getEntity.
     */
    public void writeTo(OutputStream out) throws IOException {
        for (Object[] part : parts) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(part[0]).append('"');
            if (part[1] instanceof File) {
                File file = (File) part[1];
                head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                        .append("Content-Type: application/octet-stream\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            } else {
                head.append("\r\n\r\n").append(part[1]);
                out.write(head.toString().getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }
}
