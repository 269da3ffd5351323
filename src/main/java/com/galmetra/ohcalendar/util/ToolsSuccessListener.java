/*
 * Volley success callback for the tools request: it saves the raw JSON through ToolCache, reloads
 * the app list from it and passes that list to a newly created ToolAdapter.
 */
package com.galmetra.ohcalendar.util;

import com.android.volley.Response;
import com.galmetra.ohcalendar.adapter.ToolAdapter;

class ToolsSuccessListener implements Response.Listener<String> {
    final NetworkRequester owner;

    ToolsSuccessListener(NetworkRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        onToolsLoaded(response);
    }

    public void onToolsLoaded(String response) {
        ToolCache.saveJsonData(owner.context, response);
        ToolCache.loadApps(owner.context);
        new ToolAdapter(owner.context).setItems(ToolCache.getApps());
    }
}
