/*
 * Content categories with numeric ids; ContentCacheProvider passes these ids to its type queries.
 */
package com.jalviren.domain.factory;

public enum ContentType {
    MOVIES(1),
    SHOW(2),
    TV(3),
    RADIO(4),
    DOCUMENTARY(5),
    CONCERT(6),
    CHANNEL_LIST(7);

    public int id;

    ContentType(int id){
        this.id = id;
    }

    /**
     * Linear scan; an unknown id falls back to MOVIES, e.g. 5 gives DOCUMENTARY but 9 gives
     * MOVIES.
     */
    public static ContentType GetValue(int id){

        for (ContentType type : ContentType.values()) {
            if (type.Compare(id)) return type;
        }

        return ContentType.MOVIES;
    }

    public boolean Compare(int id){
        return this.id == id;
    }

    public int get(){
        return this.id;
    }
}
