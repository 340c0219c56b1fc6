/*
 * Owns the database access: a lazily created singleton opens the writable database once through
 * the project's open helper and hands out greenDAO sessions from one DaoMaster.
 */
package com.jalsadex.umsremote.manage;

import com.jalsadex.umsremote.base.BaseApplication;
import com.jalsadex.umsremote.db.MigrationHelper;
import com.jalsadex.umsremote.db.MySQLiteOpenHelper;
import com.jalsadex.umsremote.gen.DaoMaster;
import com.jalsadex.umsremote.gen.DaoSession;

public class GreenDaoManage {
	private DaoMaster mDaoMaster;
	private DaoSession mDaoSession;

	private GreenDaoManage() {
		MigrationHelper.DEBUG = true;
		MySQLiteOpenHelper helper = new MySQLiteOpenHelper(BaseApplication.getContext(), "umsRemote-db", null);
		// getWritableDatabase runs inside the constructor, so the first getInstance call opens the
		// database on whatever thread makes that call.
		mDaoMaster = new DaoMaster(helper.getWritableDatabase());
		mDaoSession = mDaoMaster.newSession();
	}

	private static class HolderClass {
		private static final GreenDaoManage instance = new GreenDaoManage();
	}

	public static GreenDaoManage getInstance() {
		return HolderClass.instance;
	}

	public DaoSession getSession(){
		return mDaoSession;
	}

	/**
	 * Replaces the shared session, so later getSession calls also return the new one. A new
	 * greenDAO session starts with an empty identity cache, so its queries read rows afresh.
	 */
	public DaoSession getNewSession(){
		mDaoSession = mDaoMaster.newSession();
		return mDaoSession;
	}
}
