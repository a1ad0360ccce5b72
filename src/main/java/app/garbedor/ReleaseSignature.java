package app.garbedor;

/**
 * The known release signature.
 */
final class ReleaseSignature extends SignatureBytes {

    ReleaseSignature(byte[] bytes) {
        super(bytes);
    }
}
