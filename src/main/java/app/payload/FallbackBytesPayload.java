/*
 * Passes raw bytes to BytePayloadBase; defaultBytes returns a fixed string encoded through
 * PayloadCodec.
 */
package app.payload;

final class FallbackBytesPayload extends BytePayloadBase {

    FallbackBytesPayload(byte[] raw) {
        super(raw);
    }

    @Override
    protected final byte[] defaultBytes() {
        return PayloadCodec.toBytes("");
    }
}
