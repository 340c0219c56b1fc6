/*
 * A greenDAO open helper whose upgrade step hands the schema change to MigrationHelper.migrate. It
 * passes callbacks that create or drop every DaoMaster table with the flags migrate supplies, and
 * it passes UserDao as the table to migrate.
 */
package com.jalsadex.umsremote.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalsadex.umsremote.gen.DaoMaster;
import com.jalsadex.umsremote.gen.UserDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // oldVersion and newVersion go unused, so every upgrade runs the same migration;
        // UserDao.class is the only DAO listed.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db,ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db,ifExists);
            }
        },UserDao.class);
    }
}
