/*
 * Lists sort keys with fixed integer ids from 0 to 4. GetValue maps an id back to its constant by
 * a linear scan.
 */
package com.zalvolio.tv.data.model.compare;

public enum Compare {

    YEAR(0),
    LAST_ADDED(1),
    TITLE(2),
    LAST_EPISODE(3),
    DATE_VIEW(4);
    public int id;

    Compare(int id) {
        this.id = id;
    }

    public static Compare GetValue(int value) {
        Compare[] values = Compare.values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].Compare(value))
                return values[i];
        }
        // Any id outside 0 to 4 falls back to YEAR; for example, GetValue(9) returns YEAR.
        return Compare.YEAR;
    }

    public boolean Compare(int id) {
        return this.id == id;
    }

    public int GetID() {
        return this.id;
    }

    public boolean IsEmpty() {
        return this.equals(Compare.YEAR);
    }
}
