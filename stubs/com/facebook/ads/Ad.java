// Stand-in for the ad network SDK (an ad service, not rebuilt): an ad unit.
package com.facebook.ads;

public interface Ad {
}
