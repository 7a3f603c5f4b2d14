/*
 * Prints the server reply of a user info sex update to standard output and always returns false
 * without inspecting the reply.
 */
package com.calbelio.vdownloader.account;

import com.calbelio.vdownloader.network.ApiRequest;

final class SexUpdateListener implements ApiRequest.ResponseValidator {
    @Override
    public boolean validate(String response) {
        try {
            System.out.println("ucuser updateUserInfo sex " + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
