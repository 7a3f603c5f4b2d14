/*
 * Response handler that prints the raw server reply to standard output and returns false; it does
 * not touch the adapter it holds.
 */
package com.calbelio.vdownloader.config;

import com.calbelio.vdownloader.network.ApiRequest;

class VideoActionCallback2 implements ApiRequest.ResponseValidator {
    final VideoListAdapter controller;

    VideoActionCallback2(VideoListAdapter adapter) {
        controller = adapter;
    }

    @Override
    public boolean validate(String result) {
        System.out.println("videoActionRequest " + result);
        return false;
    }
}
