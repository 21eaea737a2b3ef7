// Stand-in for DataFixerUpper's MapCodec: makes a value from a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

public interface MapCodec<A> {
    A decode(JsonObject json);

    static <A> MapCodec<A> unit(A value) {
        return json -> value;
    }
}
