/*
 * Volley success callback for the jokes request: it stores the raw JSON through JokeCache, reloads
 * the parsed jokes from it and passes them to a freshly built WangGridAdapter.
 */
package com.galmetra.ohcalendar.util;

import com.android.volley.Response;
import com.galmetra.ohcalendar.adapter.WangGridAdapter;

class JokesSuccessListener implements Response.Listener<String> {
    final NetworkRequester owner;

    JokesSuccessListener(NetworkRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        onJokesLoaded(response);
    }

    public void onJokesLoaded(String response) {
        JokeCache.saveJokesJson(owner.context, response);
        JokeCache.loadJokes(owner.context);
        new WangGridAdapter(owner.context).setItems(JokeCache.getJokes());
    }
}
