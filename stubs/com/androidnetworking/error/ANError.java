// Stand-in for the JSON HTTP client library (not served): the error a failed request reports.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}
