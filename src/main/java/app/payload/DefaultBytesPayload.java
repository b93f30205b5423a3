/*
 * Hands raw bytes to BytePayloadBase and supplies its default bytes by encoding a fixed string
 * through PayloadCodec.
 */
package app.payload;

final class DefaultBytesPayload extends BytePayloadBase {

    DefaultBytesPayload(byte[] raw) {
        super(raw);
    }

    @Override
    protected final byte[] defaultBytes() {
        return PayloadCodec.toBytes("");
    }
}
