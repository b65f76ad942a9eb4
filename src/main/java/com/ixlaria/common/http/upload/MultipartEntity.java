/*
 * Builds a multipart/form-data body in memory. Each add call appends a boundary line, the part
 * headers and the content to one byte buffer. writeTo copies that buffer and then appends the
 * closing boundary. getContentType must carry the same boundary, which is fixed per instance. A
 * file is read in full when it is added, not when the body is written.
 */
package com.ixlaria.common.http.upload;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * multipart/form-data 请求体：逐个加入文本字段和文件，writeTo 写出完整内容
 */
public class MultipartEntity {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Fixed at construction from the current time; every part delimiter and getContentType must
     * use this same value.
     */
    private final String boundary = "----MultipartBoundary" + System.currentTimeMillis();
    private final ByteArrayOutputStream parts = new ByteArrayOutputStream();

    public void addStringPart(String name, String value) {
        // The empty line after the header ends the part headers; the value and a CRLF follow it.
        writePartHeader("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
        write(value + "\r\n");
    }

    public void addFilePart(String name, File file) {
        writePartHeader("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n");
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            // Copies the file in 4096-byte chunks straight into the shared buffer.
            while ((len = in.read(buffer)) != -1) {
                parts.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // A read failure is rethrown unchecked, and any bytes already copied stay in the
            // buffer.
            throw new IllegalArgumentException("cannot read " + file, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The CRLF ends the file content before the next boundary begins.
        write("\r\n");
    }

    public Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    /**
     * Can be called more than once; the buffer is not cleared, so each call writes the same parts
     * plus the closing delimiter.
     */
    public void writeTo(OutputStream out) throws IOException {
        parts.writeTo(out);
        out.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
    }

    private void writePartHeader(String header) {
        write("--" + boundary + "\r\n" + header);
    }

    /**
     * All text, including part names and values, is encoded as UTF-8.
     */
    private void write(String text) {
        byte[] bytes = text.getBytes(UTF_8);
        parts.write(bytes, 0, bytes.length);
    }
}
