// Stand-in for the maker's ad SDK (com.astudio.ads.AdError): why no ad was loaded.
package com.astudio.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
