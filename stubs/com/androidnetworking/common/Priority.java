// Stand-in for the JSON HTTP client library (not served): request priority.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
