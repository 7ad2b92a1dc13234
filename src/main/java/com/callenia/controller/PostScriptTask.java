/*
 * Wraps a script string in a JSON event of the form {"method":"script","script":...} and posts it
 * on the default EventBus for any subscriber.
 */
package com.callenia.controller;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

final class PostScriptTask implements Runnable {
    final String script;
    PostScriptTask(String script)
    {
        this.script = script;
    }

    public void run()
    {
        try {
            JSONObject event = new JSONObject();
            event.put("method", "script");
            event.put("script", this.script);
            EventBus.getDefault().post(event);
        } catch (JSONException e1) {
            // put throws only for a null key or a non-finite number, so this is not expected with
            // these string values.
            throw new RuntimeException(e1);
        }
    }
}
