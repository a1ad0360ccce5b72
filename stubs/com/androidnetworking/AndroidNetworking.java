// Stand-in for the JSON HTTP client library (not served): its entry point, a GET request by URL.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest.GetRequestBuilder;

public class AndroidNetworking {

    /** Starts building a GET request for the given URL. */
    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url);
    }
}
