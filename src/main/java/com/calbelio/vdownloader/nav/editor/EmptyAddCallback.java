/*
 * Response handler for the url_add_nav request sent by EditListAdapter.addNav; it ignores the
 * reply and always returns false.
 */
package com.calbelio.vdownloader.nav.editor;

import com.calbelio.vdownloader.network.ApiRequest;

class EmptyAddCallback implements ApiRequest.ResponseValidator
{
    final EditListAdapter adapter;

    EmptyAddCallback(EditListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean validate(String response)
    {
        return false;
    }
}
