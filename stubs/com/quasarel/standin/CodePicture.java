package com.quasarel.standin;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/** Stand-in server: the picture of a picture code, digits drawn as blocks of a 3x5 font, written as a PNG. */
final class CodePicture {
    /** Each digit's rows, 3 bits a row, top to bottom. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};
    private static final int SCALE = 6;

    private CodePicture() {
    }

    static byte[] png(String digits) throws java.io.IOException {
        int w = (digits.length() * 4 + 1) * SCALE;
        int h = 7 * SCALE;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int cx = x / SCALE - 1;
                int cy = y / SCALE - 1;
                boolean ink = false;
                if (cx >= 0 && cy >= 0 && cy < 5 && cx % 4 < 3) {
                    int d = digits.charAt(cx / 4 < digits.length() ? cx / 4 : 0) - '0';
                    ink = cx / 4 < digits.length() && (DIGITS[d][cy] >> (2 - cx % 4) & 1) == 1;
                }
                raw.write(ink ? 0x20 : 0xF0);
                raw.write(ink ? 0x40 : 0xF0);
                raw.write(ink ? 0x90 : 0xF0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream hdr = new ByteArrayOutputStream();
        writeInt(hdr, w);
        writeInt(hdr, h);
        hdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", hdr.toByteArray());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z, new Deflater(9))) {
            d.write(raw.toByteArray());
        }
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
