/*
 * Reply handler for MemeDetailPage.sendMemeAction: it prints the endpoint key and the raw reply,
 * returns false and changes nothing.
 */
package com.calbelio.vdownloader.meme;

import com.calbelio.vdownloader.network.ApiRequest;

class MemeFeedbackListener implements ApiRequest.ResponseValidator {
    final MemeDetailPage page;
    final String url;
    MemeFeedbackListener(MemeDetailPage page, String url){
        this.page = page;
        this.url = url;
    }
    public boolean validate(java.lang.String str) {
        System.out.println("feedbackMeme " + this.url + " " + str);
        return false;
    }
}
