/*
 * Holds a release and a debug signature, each parsed with SignatureBase.fromString, in one fixed
 * array used for signature matching.
 */
package app.garbedor;

final class KnownSignatures {

    static final SignatureBase[] KNOWN_SIGNATURES = new SignatureBase[] {
            new ReleaseSignature(SignatureBase.fromString("")),
            new DebugSignature(SignatureBase.fromString(""))
    };

}
