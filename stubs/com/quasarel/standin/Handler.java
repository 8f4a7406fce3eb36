package com.quasarel.standin;

import com.google.gson.JsonObject;

/** Stand-in server: answers one command from the records and the request. */
public interface Handler {
    JsonObject handle(Req r);
}
