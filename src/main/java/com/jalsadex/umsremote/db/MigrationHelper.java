/*
 * Keeps rows across a greenDAO schema change in three phases that must run in order: save each
 * existing table, let the listener drop and recreate the whole schema, then restore only the
 * tables that were saved. SQLite temporary tables exist only on the connection that made them, so
 * the whole migrate call has to run on one Database handle.
 */
package com.jalsadex.umsremote.db;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades the greenDAO schema without losing rows. Each DAO's table is copied into a temporary
 * table, all tables are dropped and created again through the listener, and the rows are copied
 * back for the columns the old and the new table share. Columns new to the schema stay null.
 */
public final class MigrationHelper {

    private static final String TAG = "MigrationHelper";

    private static final String TEMP_SUFFIX = "_TEMP";

    /**
     * Logs each step of a migration.
     */
    public static boolean DEBUG = false;

    /**
     * The callbacks must drop and create every table of the new schema.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Lists only the tables that existed before, so a table new to the schema is created empty
        // and skips the restore.
        List<String> savedTables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig reads the table name that the DAO class declares.
            String table = new DaoConfig(db, daoClass).tablename;
            if (saveToTempTable(db, table)) {
                savedTables.add(table);
            }
        }
        log("drop all tables");
        listener.onDropAllTables(db, true);
        log("create all tables");
        // ifNotExists is false because every table was dropped just before, so a table that
        // survived the drop makes creation fail.
        listener.onCreateAllTables(db, false);
        for (String table : savedTables) {
            restoreFromTempTable(db, table);
        }
    }

    /**
     * Copies the table into its temporary table. Returns false when the old schema has no such
     * table.
     */
    private static boolean saveToTempTable(Database db, String table) {
        if (!tableExists(db, table)) {
            log("no table " + table + " to keep");
            return false;
        }
        String tempTable = table + TEMP_SUFFIX;
        // Clears a temporary table left over on this connection so that CREATE does not fail.
        db.execSQL("DROP TABLE IF EXISTS " + quote(tempTable));
        // CREATE TABLE AS SELECT copies the rows and column names but not keys or constraints,
        // which is enough to hold the data.
        db.execSQL("CREATE TEMPORARY TABLE " + quote(tempTable) + " AS SELECT * FROM " + quote(table));
        log("copied " + table + " to " + tempTable);
        return true;
    }

    private static void restoreFromTempTable(Database db, String table) {
        String tempTable = table + TEMP_SUFFIX;
        // Keeps the new table's column order and then keeps only the names the temporary table
        // also has. For example, old (A, B) and new (A, C) copy only A, and C takes its default,
        // which is null unless the schema declares one.
        List<String> columns = getColumns(db, table);
        columns.retainAll(getColumns(db, tempTable));
        // When no column is shared, no rows are copied, but the temporary table is still dropped.
        if (!columns.isEmpty()) {
            StringBuilder names = new StringBuilder();
            for (String column : columns) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(quote(column));
            }
            db.execSQL("INSERT INTO " + quote(table) + " (" + names + ") SELECT " + names + " FROM " + quote(tempTable));
        }
        db.execSQL("DROP TABLE " + quote(tempTable));
        log("restored " + table + " columns " + columns);
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            // table_info gives one row per column, with its name under "name". A missing table
            // gives no rows and so an empty list.
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    /**
     * Double quotes make SQLite read the name as an identifier.
     */
    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static void log(String message) {
        if (DEBUG) {
            Log.d(TAG, message);
        }
    }
}
