/*
 * Converts between byte arrays and standard Base64 text, using the A–Z, a–z, 0–9, '+', '/'
 * alphabet with '=' padding. A static initializer fills two lookup tables before any call.
 * ENCODE_TABLE maps 6-bit values to characters, and DECODE_TABLE maps ASCII codes back, with -1
 * marking characters outside the alphabet. decode strips whitespace, checks each character against
 * DECODE_TABLE and handles the last four-character group apart so that it can accept padding.
 * encode walks the input three bytes at a time and pads a trailing one or two bytes. Both return
 * null for null input.
 */
package app.account;

public final class Base64 {
    public static char PAD = '=';
    /**
     * Indexed by ASCII code 0–127; each entry is the 6-bit value of that character or -1, so '='
     * and whitespace both read as invalid here.
     */
    public static byte[] DECODE_TABLE = new byte[128];
    public static char[] ENCODE_TABLE = new char[64];

    static {
        // Every code starts as invalid, then the loops below overwrite only the 64 alphabet
        // characters.
        for(int max = 0; max < DECODE_TABLE.length; ++max) {
            DECODE_TABLE[max] = -1;
        }

        for(int max = 90; max >= 65; --max) {
            DECODE_TABLE[max] = (byte)(max - 65);
        }

        for(int max = 122; max >= 97; --max) {
            DECODE_TABLE[max] = (byte)(max - 97 + 26);
        }

        for(int max = 57; max >= 48; --max) {
            DECODE_TABLE[max] = (byte)(max - 48 + 52);
        }

        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        int index;
        for(index = 0; index <= 25; ++index) {
            ENCODE_TABLE[index] = (char)(65 + index);
        }

        index = 26;

        for(int offset = 0; index <= 51; ++index) {
            ENCODE_TABLE[index] = (char)(97 + offset);
            ++offset;
        }

        index = 52;

        for(int offset = 0; index <= 61; ++index) {
            ENCODE_TABLE[index] = (char)(offset + 48);
            ++offset;
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Returns null for null input, for a length that is not a multiple of four after whitespace
     * removal, or for any character outside the alphabet; input of only whitespace yields an empty
     * array. Whitespace is removed from the char array copy, not from the string.
     */
    public static byte[] decode(String encoded) {
        byte[] partial = null;
        if(encoded == null) {
            return null;
        }
        char[] chars = encoded.toCharArray();
        int length = removeWhitespace(chars);
        if(length % 4 != 0) {
            return null;
        }
        int quadCount = length / 4;
        if(quadCount == 0) {
            return new byte[0];
        }
        // Sized for full groups; when the last group carries padding, the bytes are copied into a
        // shorter array.
        byte[] decoded = new byte[quadCount * 3];
        int quad = 0;
        int charIndex = 0;
        int byteIndex = 0;

        // all groups except the last one carry no padding
        for(; quad < quadCount - 1; ++quad) {
            char c1 = chars[charIndex++];
            if(!isValidBase64Char(c1)) {
                return null;
            }

            char c2 = chars[charIndex++];
            if(!isValidBase64Char(c2)) {
                return null;
            }

            char c3 = chars[charIndex++];
            if(!isValidBase64Char(c3)) {
                return null;
            }

            char c4 = chars[charIndex++];
            if(!isValidBase64Char(c4)) {
                return null;
            }

            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];
            // Four 6-bit values pack into three bytes as 6+2, 4+4 and 2+6 bits; the byte cast
            // drops the bits shifted above position 7.
            decoded[byteIndex++] = (byte)(b1 << 2 | b2 >> 4);
            decoded[byteIndex++] = (byte)((b2 & 15) << 4 | b3 >> 2 & 15);
            decoded[byteIndex++] = (byte)(b3 << 6 | b4);
        }

        // Here quad equals quadCount - 1 and byteIndex equals quad * 3. If the first or second
        // character is invalid, or the last two match none of the three accepted shapes, partial
        // is still null and null is returned.
        char c1 = chars[charIndex++];
        if(isValidBase64Char(c1)) {
            char c2 = chars[charIndex++];
            if(isValidBase64Char(c2)) {
                byte b1 = DECODE_TABLE[c1];
                byte b2 = DECODE_TABLE[c2];
                char c3 = chars[charIndex];
                char c4 = chars[charIndex + 1];
                if(isValidBase64Char(c3) && isValidBase64Char(c4)) {
                    byte b3 = DECODE_TABLE[c3];
                    byte b4 = DECODE_TABLE[c4];
                    decoded[byteIndex] = (byte)(b1 << 2 | b2 >> 4);
                    decoded[byteIndex + 1] = (byte)((b2 & 15) << 4 | b3 >> 2 & 15);
                    decoded[byteIndex + 2] = (byte)(b4 | b3 << 6);
                    return decoded;
                }
                // "xx==": one byte in the last group
                if(isPadding(c3) && isPadding(c4)) {
                    // Rejects input whose unused low four bits in the second character are set.
                    if((b2 & 15) != 0) {
                        return null;
                    }
                    int copied = quad * 3;
                    byte[] trimmed = new byte[copied + 1];
                    System.arraycopy(decoded, 0, trimmed, 0, copied);
                    trimmed[byteIndex] = (byte)(b1 << 2 | b2 >> 4);
                    return trimmed;
                }
                // "xxx=": two bytes in the last group
                if(isValidBase64Char(c3) && isPadding(c4)) {
                    byte b3 = DECODE_TABLE[c3];
                    // The low two bits of the third value would belong to a missing third byte, so
                    // they must be zero. Example: "TWE=" gives 19, 22 and 4; the first byte is
                    // 19<<2 | 22>>4 = 77, the second is (22&15)<<4 | 4>>2 = 97, and 4&3 is 0, so
                    // the group passes.
                    if((b3 & 3) != 0) {
                        return null;
                    }
                    int copied = quad * 3;
                    partial = new byte[copied + 2];
                    System.arraycopy(decoded, 0, partial, 0, copied);
                    partial[byteIndex] = (byte)(b1 << 2 | b2 >> 4);
                    partial[byteIndex + 1] = (byte)(b3 >> 2 & 15 | (b2 & 15) << 4);
                }
            }
        }
        return partial;
    }

    /**
     * Returns null for null and an empty string for an empty array; otherwise it writes four
     * characters per started group of three bytes, so 2 bytes give 4 characters and 4 bytes give
     * 8.
     */
    public static String encode(byte[] data) {
        if(data == null) {
            return null;
        }
        int bitCount = data.length * 8;
        if(bitCount == 0) {
            return "";
        }
        int remainder = bitCount % 24;
        int tripletCount = bitCount / 24;
        char[] encoded = new char[(remainder != 0?tripletCount + 1:tripletCount) * 4];
        int dataIndex = 0;
        int charIndex = 0;

        for(int triplet = 0; triplet < tripletCount; ++triplet) {
            byte b1 = data[dataIndex++];
            byte b2 = data[dataIndex++];
            byte b3 = data[dataIndex++];
            byte low4 = (byte)(b2 & 15);
            byte low2 = (byte)(b1 & 3);
            // the xor clears the sign bits shifted in from negative bytes
            byte high6 = (byte)((b1 & ~0x7f) != 0 ? b1 >> 2 ^ 0xc0 : b1 >> 2);
            byte high4 = (byte)((b2 & ~0x7f) != 0 ? b2 >> 4 ^ 0xf0 : b2 >> 4);
            byte high2 = (byte)((b3 & ~0x7f) == 0 ? b3 >> 6 : b3 >> 6 ^ 0xfc);
            encoded[charIndex++] = ENCODE_TABLE[high6];
            encoded[charIndex++] = ENCODE_TABLE[low2 << 4 | high4];
            encoded[charIndex++] = ENCODE_TABLE[low4 << 2 | high2];
            // Masking the promoted int keeps only the low six bits, so negative bytes need no
            // correction here.
            encoded[charIndex++] = ENCODE_TABLE[b3 & 63];
        }

        // One leftover byte: for 77, high6 is 19 and low2 is 1, which gives 'T' and then the
        // character at index 16 ('Q'), followed by two pads, so "TQ==".
        if(remainder == 8) {
            byte b1 = data[dataIndex];
            byte low2 = (byte)(b1 & 3);
            byte high6 = (byte)((b1 & ~0x7f) != 0 ? b1 >> 2 ^ 0xc0 : b1 >> 2);
            encoded[charIndex++] = ENCODE_TABLE[high6];
            encoded[charIndex++] = ENCODE_TABLE[low2 << 4];
            // The chained assignment writes the pad into both remaining slots.
            encoded[charIndex + 1] = encoded[charIndex] = PAD;
        } else if(remainder == 16) {
            byte b1 = data[dataIndex];
            byte b2 = data[dataIndex + 1];
            byte low4 = (byte)(b2 & 15);
            byte low2 = (byte)(b1 & 3);
            byte high6 = (byte)((b1 & ~0x7f) != 0 ? b1 >> 2 ^ 0xc0 : b1 >> 2);
            byte high4 = (byte)((b2 & ~0x7f) != 0 ? b2 >> 4 ^ 0xf0 : b2 >> 4);
            encoded[charIndex++] = ENCODE_TABLE[high6];
            encoded[charIndex++] = ENCODE_TABLE[high4 | low2 << 4];
            encoded[charIndex] = ENCODE_TABLE[low4 << 2];
            encoded[charIndex + 1] = PAD;
        }

        return new String(encoded);
    }

    public static boolean isValidBase64Char(char c) {
        // The bound check keeps chars above 127 from indexing past the 128-entry decode table.
        if(c > 127) {
            return false;
        } else if(DECODE_TABLE[c] != -1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPadding(char c) {
        return c == PAD;
    }

    /**
     * Moves non-whitespace characters to the front of the same array and returns how many were
     * kept. Entries after that count are left stale, so callers read only up to it. Null gives 0.
     */
    public static int removeWhitespace(char[] chars) {
        if(chars == null) {
            return 0;
        } else {
            int kept = 0;
            int index = 0;

            for(int length = chars.length; index < length; ++index) {
                if(!isWhitespace(chars[index])) {
                    chars[kept] = chars[index];
                    kept++;
                }
            }

            return kept;
        }
    }

    public static boolean isWhitespace(char c) {
        // Only space, carriage return, line feed and tab count as whitespace.
        return c != 32 && c != 13 && c != 10 && c != 9?false:true;
    }
}
