// Stand-in for the maker's ad SDK (com.astudio.ads.NativeAd). The stand-in serves no ads, so no
// instance carries content.
package com.astudio.ads;

import android.view.View;

public class NativeAd {
    public void setAdListener(AdListener listener) {
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public double getRating() {
        return 0;
    }

    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    public void destroy() {
    }
}
