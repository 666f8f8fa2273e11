// Stand-in for xUtils 2.6 (com.lidroid.xutils.http.RequestParams): headers, query, form and file parameters in UTF-8.
package com.lidroid.xutils.http;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects headers, query pairs, form fields and files in the order they are added; withQuery adds
 * the query to a URL and writeTo puts the rest on an HttpURLConnection. Unlike xUtils, whose
 * RequestParams builds an Apache HttpClient entity, this stub writes the request body itself. The
 * body is a URL-encoded form, or multipart once any file has been added, with each file sent as
 * application/octet-stream.
 */
public class RequestParams {

    private final ArrayList<String[]> headers = new ArrayList<>();
    private final ArrayList<String[]> query = new ArrayList<>();
    private final ArrayList<String[]> body = new ArrayList<>();
    private final LinkedHashMap<String, File> files = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        body.add(new String[]{name, value});
    }

    // the request becomes multipart
    public void addBodyParameter(String key, File file) {
        files.put(key, file);
    }

    String withQuery(String url) {
        return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + encode(query);
    }

    void writeTo(HttpURLConnection conn, boolean post) throws IOException {
        for (String[] header : headers) {
            conn.setRequestProperty(header[0], header[1]);
        }
        if (!post) {
            return;
        }
        conn.setDoOutput(true);
        String boundary = "----xutils" + System.nanoTime();
        conn.setRequestProperty("Content-Type", files.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
                : "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        try {
            if (files.isEmpty()) {
                out.write(encode(body).getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (String[] p : body) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n" + p[1] + "\r\n");
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                        + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(e.getValue());
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        } finally {
            out.close();
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(ArrayList<String[]> pairs) {
        StringBuilder builder = new StringBuilder();
        for (String[] p : pairs) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(Uri.encode(p[0])).append('=').append(Uri.encode(p[1]));
        }
        return builder.toString();
    }
}
