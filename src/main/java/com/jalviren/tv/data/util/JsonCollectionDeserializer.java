/*
 * Gson deserializer for collection types. It takes the element class from the target type's first
 * type argument and converts each array entry with a fresh Gson, so the result is always an
 * ArrayList.
 */
package com.jalviren.tv.data.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public class JsonCollectionDeserializer implements JsonDeserializer<Collection<?>> {

    /**
     * object is the element Type cast to Class, so it must be a plain class rather than a
     * parameterized type, and json must be an array.
     */
    public <T> ArrayList<T> parseAsArrayList(JsonElement json, T object) {
        JsonArray jsonArray = json.getAsJsonArray();
        ArrayList<T> list = new ArrayList<>();
        // This new Gson lacks this deserializer, so collections nested inside elements are parsed
        // with Gson defaults.
        Gson gson = new Gson();

        for (JsonElement element : jsonArray) {
            Class genericTypeClass = (Class) object;
            list.add((T) gson.fromJson(element, genericTypeClass));
        }
        return list;
    }

    @Override
    public Collection<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {


        // typeOfT must be parameterized; for List<Movie>, Movie becomes the element class.
        ParameterizedType ptype = (ParameterizedType) typeOfT;

        Type[] typeArguments = ptype.getActualTypeArguments();

        Object elementType = typeArguments[0];

        return parseAsArrayList(json, elementType);
    }
}
