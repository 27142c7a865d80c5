// A stand-in for the Audience Network SDK, whose ad network these machines cannot reach: it serves no ad.
package com.facebook.ads;

public class AdError {
}
