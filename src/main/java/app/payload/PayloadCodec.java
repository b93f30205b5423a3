/*
 * Turns a string into its UTF-8 bytes through one static helper.
 */
package app.payload;

import java.nio.charset.StandardCharsets;

final class PayloadCodec {
    private PayloadCodec() {
    }

    static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
