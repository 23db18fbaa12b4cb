// Stand-in for Facebook Audience Network's Ad (the SDK is not rebuilt here).
package com.facebook.ads;

/** An ad handed to listener callbacks. */
public interface Ad {
}
