/*
 * Holds shared constants: an empty Continuation array and a RoomSqlQuery built from "NULL" and 5.
 */
package scan;

import coroutines.context.Continuation;

import query.RoomSqlQuery;

public abstract class ScanConstants {
    public static final Continuation[] EMPTY_ARRAY = new Continuation[0];
    public static final RoomSqlQuery NULL_ENTRY = new RoomSqlQuery("NULL", 5);
}
