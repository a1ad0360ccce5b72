/*
 * Provides one verifier per process and matches an installed package's signing certificate against
 * known signatures. getInstance creates the instance under a class lock and initializes
 * Certificates first.
 */
package app.garbedor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

public class SignatureVerifier {

    private static SignatureVerifier instance;

    private SignatureVerifier(Context context) {
        context.getApplicationContext();
    }

    public static SignatureVerifier getInstance(Context context) {
        // A null context is rejected before the lock is taken.
        Preconditions.checkNotNull(context);
        synchronized (SignatureVerifier.class) {
            if (instance == null) {
                // This runs only on the first call; later calls skip both steps and return the
                // existing instance, ignoring the context they pass.
                Certificates.initialize(context);
                instance = new SignatureVerifier(context);
            }
        }
        return instance;
    }

    static SignatureBase findKnownSignature(PackageInfo packageInfo, SignatureBase... knownSignatures) {
        Signature[] signatureArray = packageInfo.signatures;
        if (signatureArray == null) {
            return null;
        }
        // Any count other than exactly one, including zero, yields null.
        if (signatureArray.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        // The package's whole certificate is wrapped so it can be compared as a SignatureBase.
        SignatureBytes packageSignature = new SignatureBytes(signatureArray[0].toByteArray());
        for (int i = 0; i < knownSignatures.length; ++i) {
            if (knownSignatures[i].equals(packageSignature)) {
                // The first equal entry wins, so the order of the arguments decides which one is
                // returned when several match.
                return knownSignatures[i];
            }
        }
        return null;
    }

}
