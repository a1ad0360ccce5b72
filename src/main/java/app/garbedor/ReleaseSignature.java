package app.garbedor;

import java.util.Arrays;

/**
 * The known release signature.
 */
final class ReleaseSignature extends CachedSignatureBytes {

    private final byte[] bytes;

    // Like SignatureBytes, the base gets the first 25 bytes.
    ReleaseSignature(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    protected byte[] computeBytes() {
        return bytes;
    }
}
