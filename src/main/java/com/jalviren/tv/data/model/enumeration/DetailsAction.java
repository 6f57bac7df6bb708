/*
 * Lists the detail-screen actions, each with a fixed integer id for numeric lookup. Unknown ids
 * resolve to PLAY, which IsEmpty also treats as the empty action.
 */
package com.jalviren.tv.data.model.enumeration;

public enum  DetailsAction {
    PLAY(0),
    TRAILER(1),
    FAVORITE(2),
    QUALITY(3),
    AUDIO(4),
    SUBTILE(5),
    MORE(6);

    public int id;

    DetailsAction(int id){this.id = id; }

    public static DetailsAction GetValue(int id){
        DetailsAction[] values = DetailsAction.values();
        for (int i = 0 ; i < values.length ; i++)
            if (values[i].Compare(id))
                return values[i];

        return PLAY;
    }

    public boolean Compare(int id){
        return this.id == id;
    }

    public int GetID(){
        return this.id;
    }

    public boolean IsEmpty() {
        return this.equals(PLAY);
    }
}
