package app.garbedor;

/**
 * The known debug signature.
 */
final class DebugSignature extends SignatureBytes {

    DebugSignature(byte[] bytes) {
        super(bytes);
    }
}
