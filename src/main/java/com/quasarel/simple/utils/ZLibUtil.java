/*
 * Compresses and decompresses zlib data with java.util.zip's Deflater and Inflater at default
 * settings, either between byte arrays or over streams, reading and writing in 8192-byte chunks.
 * The array versions return their input unchanged when a failure is caught; the stream versions
 * print the error and keep what they had already produced.
 */
package com.quasarel.simple.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class ZLibUtil {

    private static final int BUFFER_SIZE = 8192;

    /**
     * A null input throws at setInput, before the try block. The output buffer starts at the
     * input's length and grows when needed.
     */
    public static byte[] compress(byte[] srcData) {
        // on failure the input is returned unchanged
        byte[] result = srcData;
        Deflater compressor = new Deflater();
        compressor.reset();
        compressor.setInput(srcData);
        compressor.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(srcData.length);
        try {
            byte[] buf = new byte[BUFFER_SIZE];
            while (!compressor.finished()) {
                // Each call writes between 0 and 8192 bytes; the loop runs until the final block
                // has been drained.
                int count = compressor.deflate(buf);
                bos.write(buf, 0, count);
            }
            result = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Frees the Deflater's native memory; the Deflater cannot be used after this.
        compressor.end();
        return result;
    }

    /**
     * The output stream is flushed but not closed, so the caller still owns it. The Deflater is
     * passed in from here, so closing the wrapper would not end it; the finally block does.
     */
    public static void compress(byte[] src, OutputStream output) {

        Deflater deflater = new Deflater();
        DeflaterOutputStream zos = new DeflaterOutputStream(output, deflater);
        try {
            zos.write(src, 0, src.length);
            zos.finish();
            zos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            deflater.end();
        }
    }

    /**
     * A null input gives null rather than the exception the compressor throws.
     */
    public static byte[] decompress(byte[] zlib) {
        if (zlib == null) return null;
        // on failure the input is returned unchanged
        byte[] result = zlib;
        Inflater decompressor = new Inflater();
        decompressor.reset();
        decompressor.setInput(zlib);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(zlib.length);
        try {
            byte[] buff = new byte[BUFFER_SIZE];
            while (!decompressor.finished()) {
                int count = decompressor.inflate(buff);
                // Truncated data makes inflate return 0 while asking for more input; without this
                // check the loop would never finish. The exception is caught below, so the caller
                // gets the original bytes back.
                if (count == 0 && decompressor.needsInput()) {
                    throw new IOException("Unexpected end of zlib data");
                }
                bos.write(buff, 0, count);
            }
            result = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        decompressor.end();
        return result;
    }

    /**
     * Reads until read returns -1 at the end of the data. On an IOException, the bytes inflated so
     * far are returned. The input stream is left open.
     */
    public static byte[] decompress(InputStream in) {

        Inflater inflater = new Inflater();
        InflaterInputStream zis = new InflaterInputStream(in, inflater);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buff = new byte[BUFFER_SIZE];
            int size = 0;
            while ((size = zis.read(buff, 0, BUFFER_SIZE)) > 0) {
                bos.write(buff, 0, size);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            inflater.end();
        }
        return bos.toByteArray();
    }
}
