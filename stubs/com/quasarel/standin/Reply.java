package com.quasarel.standin;

import com.google.gson.JsonObject;

/** Stand-in server: the answer envelope that every response class reads (ret, txt, cmd, sessionid). */
public final class Reply {
    private Reply() {
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ret", "0");
        o.addProperty("txt", "");
        return o;
    }

    public static JsonObject fail(String txt) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", "1");
        o.addProperty("txt", txt);
        return o;
    }
}
