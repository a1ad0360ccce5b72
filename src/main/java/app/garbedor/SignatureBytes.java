package app.garbedor;

import java.util.Arrays;

class SignatureBytes extends SignatureBase {

    private final byte[] bytes;

    // The base keeps only the first 25 bytes; the full array is kept here
    SignatureBytes(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    final byte[] getBytes() {
        return this.bytes;
    }

}
