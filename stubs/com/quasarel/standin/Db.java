package com.quasarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server: the records, kept in memory, seeded from one JSON file (table name to an array of
 * records). Writes change these records, so a later read shows them.
 */
public final class Db {
    private final Path seed;
    private JsonObject root;

    Db(Path seed) throws IOException {
        this.seed = seed;
        reset();
    }

    /** Reloads the seed, dropping every write. */
    public synchronized void reset() throws IOException {
        root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public synchronized JsonArray table(String name) {
        JsonElement t = root.get(name);
        if (t == null || !t.isJsonArray()) {
            t = new JsonArray();
            root.add(name, t);
        }
        return t.getAsJsonArray();
    }

    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            JsonElement v = o.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized List<JsonObject> all(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** One more than the largest numeric "id" of the table. */
    public synchronized String nextId(String table) {
        long max = 0;
        for (JsonElement e : table(table)) {
            JsonElement id = e.getAsJsonObject().get("id");
            if (id != null) {
                try {
                    max = Math.max(max, Long.parseLong(id.getAsString()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return String.valueOf(max + 1);
    }

    /** The records of one page, pageIndex counted from 1; an empty array past the end. */
    public JsonArray page(List<JsonObject> records, int pageIndex, int pageSize) {
        JsonArray out = new JsonArray();
        if (pageSize <= 0) {
            pageSize = records.size();
        }
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        for (int i = from; i < records.size() && i < from + pageSize; i++) {
            out.add(records.get(i));
        }
        return out;
    }
}
