/*
 * Stand-in for Google's ad view (ads are not rebuilt); the app only names it as a field's type.
 */
package com.google.android.gms.ads;

/**
 * A plain class, not a view: the real AdView is a ViewGroup that can be laid out or inflated.
 */
public class AdView {
}
