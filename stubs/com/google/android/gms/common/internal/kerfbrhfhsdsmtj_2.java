// Stand-in for the platform-services library's precondition check (not served).
package com.google.android.gms.common.internal;

public final class kerfbrhfhsdsmtj_2 {

    private kerfbrhfhsdsmtj_2() {}

    public static <T> T do_(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
