/*
 * Handles the splash update response: a parsed record starts a load of its image through the
 * shared ImageLoader and is saved as the current record, while a reply that parses to no record
 * leaves the stored one unchanged.
 */
package com.calbelio.vdownloader.favhis;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

final class SplashUpdateHandler implements ApiRequest.ResponseValidator {
    public boolean validate(String response) {
        try {
            SplashScreen screen = SplashScreenStore.parseSplash(response);
            if(screen != null) {
                ImageLoader.getInstance().loadImage(screen.getImage(), ImageOptions.buildDisplayOptions(), null);
                SplashScreenStore.saveSplash(screen);
            }
        } catch (Exception e) {
            // Malformed JSON lands here, so nothing is saved and the old record stays.
            e.printStackTrace();
        }

        return false;
    }
}
