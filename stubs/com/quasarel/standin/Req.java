package com.quasarel.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in server: one command as the app sent it, with the caller's session. */
public final class Req {
    public final String cmd;
    public final JsonObject body;
    /** The logged-in account of the request's session id, or null. */
    public final JsonObject session;
    public final String sessionId;
    public final Db db;
    /** The server: sessions are opened through it. */
    public final StandInServer server;

    Req(String cmd, JsonObject body, String sessionId, JsonObject session, StandInServer server) {
        this.cmd = cmd;
        this.body = body;
        this.sessionId = sessionId;
        this.session = session;
        this.server = server;
        this.db = server.db;
    }

    /** The request field as text, "" when absent. */
    public String str(String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public int num(String key, int dflt) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
