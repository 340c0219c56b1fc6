/*
 * Checks three data-layer rules against the app's own classes under Robolectric. Service envelopes
 * are parsed with Gson and run through ResponseTransformer.handleResult; each must yield either
 * the data or the message the user sees, including the network-error text for a host where nothing
 * listens. A USER table in the older shape is upgraded by MySQLiteOpenHelper and read back through
 * the generated DAO. The IR device types from the shipped assets are checked for order and for
 * brand names.
 */
package com.jalsadex.umsremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsadex.umsremote.data.IrBrand;
import com.jalsadex.umsremote.data.IrDeviceType;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.db.MySQLiteOpenHelper;
import com.jalsadex.umsremote.gen.DaoMaster;
import com.jalsadex.umsremote.helper.XmlParserHelper;
import com.jalsadex.umsremote.network.Exception.ExceptionMessageManage;
import com.jalsadex.umsremote.network.NetWorkManager;
import com.jalsadex.umsremote.network.response.Response;
import com.jalsadex.umsremote.network.response.ResponseTransformer;

import io.reactivex.Observable;

import java.net.ServerSocket;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under every job: the service's envelope, the stored user across an upgrade, the shipped IR assets. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Gets one comparable string: the JSON is parsed as a Response<String> and pushed through the
     * transformer on a synchronous TestObserver, giving "data " plus the payload when no error
     * came, else the user-facing message for the first error.
     */
    private static String outcome(String envelope) {
        Response<String> r = new Gson().fromJson(envelope, new TypeToken<Response<String>>() { }.getType());
        List<Throwable> errors = Observable.just(r).compose(ResponseTransformer.<String>handleResult()).test().errors();
        return errors.isEmpty() ? "data " + r.getResultData() : ExceptionMessageManage.getApiExceptionMessage(errors.get(0));
    }

    @Test
    public void theEnvelopeGivesTheDataOrTheMessageTheUserSees() throws Exception {
        assertEquals("data rooms", outcome("{\"code\":1,\"message\":\"ok\",\"resultData\":\"rooms\"}"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.token_error),
                outcome("{\"code\":-1,\"message\":\"token unknown\"}"));
        // A code other than 1 or -1 is expected to show the server's own message text.
        assertEquals("Room name taken", outcome("{\"code\":3,\"message\":\"Room name taken\"}"));

        int closed;
        // Port 0 lets the system pick a free port; closing the socket at once leaves that port
        // with no listener, so a call to it fails.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty(NetWorkManager.HOST_PROPERTY, "http://127.0.0.1:" + closed + "/RemoteIot/");
        try {
            // await blocks until the call ends, and the first error is the one mapped to the
            // network-error text.
            Throwable e = NetWorkManager.getRequest().tokenVerification("t").compose(ResponseTransformer.<User>handleResult())
                    .test().await().errors().get(0);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), ExceptionMessageManage.getApiExceptionMessage(e));
        } finally {
            // Cleared in finally so later tests use the normal host even when the assertion fails.
            System.clearProperty(NetWorkManager.HOST_PROPERTY);
        }
    }

    @Test
    public void anUpgradeKeepsTheStoredUser() {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), "upgrade.db", null);
        Database db = helper.getWritableDb();
        // the table as an older version had it, without the phone column
        DaoMaster.dropAllTables(db, true);
        db.execSQL("CREATE TABLE \"USER\" (\"USER_ID\" TEXT,\"TOKEN\" TEXT,\"USER_PIC\" TEXT,\"USER_NAME\" TEXT)");
        db.execSQL("INSERT INTO \"USER\" VALUES (?, ?, ?, ?)", new Object[]{"10001", "tok", "http://pic", "Ann"});

        // The upgrade must keep the existing row's values while adding the phone column.
        helper.onUpgrade(db, 1, 2);

        User user = new DaoMaster(db).newSession().getUserDao().queryBuilder().unique();
        assertEquals("10001", user.getUserId());
        assertEquals("tok", user.getToken());
        assertEquals("Ann", user.getUserName());
        // The row was written before the phone column existed, so its phone is null.
        assertNull(user.getPhone());
    }

    @Test
    public void theShippedAssetsGiveTypesWithTheirBrands() {
        List<IrDeviceType> types = XmlParserHelper.getInstance().getIrDeviceTypeList();
        assertEquals(12, types.size());
        // Ids follow list order from 1: index 0 holds id 1 and index 11 holds id 12.
        for (int i = 0; i < types.size(); i++) assertEquals(Integer.valueOf(i + 1), types.get(i).getId());
        List<IrBrand> tvBrands = types.get(0).getIrBrands();
        assertFalse(tvBrands.isEmpty());
        for (IrBrand b : tvBrands) assertTrue(b.getName() + " has its English name", b.getName_english() != null && !b.getName_english().isEmpty());
    }
}
