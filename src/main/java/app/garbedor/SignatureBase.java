package app.garbedor;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A package signature. Two are equal when their bytes are; the hash comes from the prefix given
 * at construction.
 */
abstract class SignatureBase {

    private final int hash;

    SignatureBase(byte[] prefix) {
        hash = Arrays.hashCode(prefix);
    }

    abstract byte[] getBytes();

    // Signature bytes kept as text, one char a byte.
    static byte[] fromString(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SignatureBase)) {
            return false;
        }
        SignatureBase other = (SignatureBase) o;
        return other.hash == hash && Arrays.equals(getBytes(), other.getBytes());
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
