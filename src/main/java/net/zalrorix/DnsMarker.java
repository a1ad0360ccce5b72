/*
 * Declares an empty public marker interface with no methods.
 */
package net.zalrorix;

public interface DnsMarker {
}
