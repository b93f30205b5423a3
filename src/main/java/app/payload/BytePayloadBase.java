/*
 * Base for byte payloads: keeps the raw bytes; subclasses supply default bytes.
 */
package app.payload;

abstract class BytePayloadBase {
    protected final byte[] raw;

    BytePayloadBase(byte[] raw) {
        this.raw = raw;
    }

    protected abstract byte[] defaultBytes();
}
