/*
 * Handles the url_get_nav reply. A parsed list with items goes to NavManager.mergeAndSave, while
 * an empty response or a reply that parses to no items notifies listeners with null data under the
 * same action. Exceptions are printed and notify nobody, and the method always returns false.
 */
package com.calbelio.vdownloader.nav.editor;

import com.calbelio.vdownloader.network.ApiRequest;

class NavFetchCallback implements ApiRequest.ResponseValidator {
    final String navId;
    final NavManager manager;

    NavFetchCallback(NavManager manager, String action) {
        this.manager = manager;
        navId = action;
    }

    @Override
    public boolean validate(String response) {
        try {
            if (response != null && !response.equals("")) {
                NavData newData = NavManager.parseNavJson(response);
                if (newData != null && newData.getItems() != null) {
                    manager.mergeAndSave(navId, newData);
                } else {
                    manager.notifyListeners(navId, null);
                }
            } else {
                manager.notifyListeners(navId, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
