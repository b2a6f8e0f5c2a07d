/*
 * Maps int keys to string values and marshals them as a varint count, then a varint key and a
 * UTF-8 string for each entry. Numbers are stored as decimal strings, and getInt and getLong parse
 * them back, returning 0 for a value that is missing, empty or unparsable.
 */
package com.qiyukf.nimlib.protocol.map;

import android.util.SparseArray;

import com.qiyukf.nimlib.protocol.codec.PacketReader;
import com.qiyukf.nimlib.protocol.codec.PacketWriter;

public final class MarshalMap implements Marshallable {

    public SparseArray<String> values;

    public MarshalMap() {
        values = new SparseArray<>();
    }

    public final String getString(int key) {
        return values.get(key);
    }

    public final void putInt(int key, int value) {
        values.put(key, String.valueOf(value));
    }

    public final void putString(int key, String value) {
        // A null value is ignored, so any existing entry for the key is kept.
        if (value != null) {
            values.put(key, value);
        }
    }

    @Override
    public final void marshal(PacketWriter out) {
        // SparseArray iterates in ascending key order, so the encoding does not depend on
        // insertion order.
        out.writeVarInt(values.size());
        for (int i = 0; i < values.size(); i++) {
            out.writeVarInt(values.keyAt(i));
            out.writeString(values.valueAt(i));
        }
    }

    @Override
    public final void unmarshal(PacketReader in) {
        int count = in.readVarInt();
        for (int i = 0; i < count; i++) {
            int key = in.readVarInt();
            // A string written as empty or null comes back as "" and is stored; getInt and getLong
            // then read it as 0.
            putString(key, in.readString("utf-8"));
        }
    }

    public final int getInt(int key) {
        String value = values.get(key);
        if (value == null || value.equals("")) {
            return 0;
        }
        int result;
        try {
            // Example: "12x" yields 0, and so does "3000000000", which overflows int, though
            // getLong returns that value.
            result = Integer.parseInt(value);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    public final long getLong(int key) {
        String value = values.get(key);
        if (value == null || value.equals("")) {
            return 0;
        }
        long result;
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    @Override
    public final String toString() {
        return values.toString();
    }
}
