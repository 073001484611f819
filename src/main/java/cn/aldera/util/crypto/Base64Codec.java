/*
 * Standard Base64 with the + and / alphabet and = padding. encode works in three-byte groups and
 * inserts spaces. decode skips any character at or below a space before each four-character group,
 * so that spacing and line breaks read back, and collects bytes in a ByteArrayOutputStream.
 */
package cn.aldera.util.crypto;

import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    // 每 15 组(60 个字符)后插入一个空格
    public static String encode(byte[] data) {
        int len = data.length;
        // 1.5 times the input is only a starting capacity; the builder grows past it for the 4/3
        // output plus spaces.
        StringBuilder res = new StringBuilder(data.length * 3 / 2);
        int modulus = len % 3;
        // len becomes a multiple of three, so the loop handles whole groups and the 1 or 2
        // leftover bytes are padded below.
        len -= modulus;

        int a1, a2, a3;
        int lineCount = 0;
        for (int i = 0; i <= len - 3; i += 3) {
            a1 = (data[i] & 0xff) << 16;
            a2 = (data[i + 1] & 0xff) << 8;
            a3 = data[i + 2] & 0xff;
            // Three bytes form a 24-bit value, which is cut into four 6-bit alphabet indexes.
            int value = a1 | a2 | a3;
            res.append(ALPHABET[(value >> 18) & 0x3f]);
            res.append(ALPHABET[(value >> 12) & 0x3f]);
            res.append(ALPHABET[(value >> 6) & 0x3f]);
            res.append(ALPHABET[value & 0x3f]);

            lineCount++;
            if (lineCount >= 15) {
                res.append(" ");
                lineCount = 0;
            }
        }

        // Two leftover bytes give three characters and one '='. Bytes 0x4D,0x61 make 0x4D6100,
        // whose indexes 19, 22 and 4 give "TWE=".
        if (len + 2 == data.length) {
            a1 = (data[len] & 0xff) << 16;
            a2 = (data[len + 1] & 0xff) << 8;
            int value = a1 | a2;
            res.append(ALPHABET[(value >> 18) & 0x3f]);
            res.append(ALPHABET[(value >> 12) & 0x3f]);
            res.append(ALPHABET[(value >> 6) & 0x3f]);
            res.append("=");
        } else if ((len + 1) == data.length) {
            a1 = (data[len] & 0xff) << 16;
            res.append(ALPHABET[(a1 >> 18) & 0x3f]);
            res.append(ALPHABET[(a1 >> 12) & 0x3f]);
            res.append("==");
        }

        return res.toString();
    }

    public static byte[] decode(@NonNull String str) {
        ByteArrayOutputStream astm = new ByteArrayOutputStream();
        try {
            decodeToStream(str, astm);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        byte[] result = astm.toByteArray();
        try {
            astm.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    private static void decodeToStream(String thisitem, @NonNull OutputStream output) throws IOException {
        int fCurrentIndex = 0;
        int length = thisitem.length();
        while (true) {
            // Input must be whole four-character groups; a shorter tail makes charAt throw
            // StringIndexOutOfBoundsException.
            while (fCurrentIndex < length && thisitem.charAt(fCurrentIndex) <= ' ')
                ++fCurrentIndex;
            if (fCurrentIndex == length) {
                break;
            }
            int value = (sextetValue(thisitem.charAt(fCurrentIndex)) << 18)
                    + (sextetValue(thisitem.charAt(fCurrentIndex + 1)) << 12)
                    + (sextetValue(thisitem.charAt(fCurrentIndex + 2)) << 6)
                    + sextetValue(thisitem.charAt(fCurrentIndex + 3));
            output.write((value >> 16) & 0xff);
            // An '=' in third place ends decoding after one byte, and in fourth place after two.
            // Padding counts as zero in the sum above.
            if (thisitem.charAt(fCurrentIndex + 2) == '=') {
                break;
            }
            output.write((value >> 8) & 0xff);
            if (thisitem.charAt(fCurrentIndex + 3) == '=') {
                break;
            }
            output.write(value & 0xff);
            fCurrentIndex += 4;
        }
    }

    private static int sextetValue(char onechar) {
        int value;
        if (onechar >= 'A' && onechar <= 'Z') {
            // Letters and digits map by code offset: 'A' is 0, 'a' is 26, and '5' is 53-48+52=57.
            value = onechar - 65;
        } else if (onechar >= 'a' && onechar <= 'z') {
            value = onechar - 97 + 26;
        } else if (onechar >= '0' && onechar <= '9') {
            value = onechar - 48 + 26 + 26;
        } else {
            switch (onechar) {
                case '+':
                    value = 62;
                    break;
                case '/':
                    value = 63;
                    break;
                case '=':
                    value = 0;
                    break;
                default:
                    // Any other character fails, including a space inside a group, because
                    // skipping only happens between groups.
                    throw new RuntimeException("unexpected code: " + onechar);
            }
        }

        return value;
    }

}
