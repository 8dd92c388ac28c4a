/*
 * Checks the app's DbUtils on Robolectric's SQLite using the default instance from DbManager. It
 * covers four things: a second saveOrUpdate of the same key updates the row, and a Selector with
 * where/or and orderBy filters and sorts. Delete removes only the saved object's row and deleteAll
 * empties the table. Instances from DbManager keep working after close.
 */
package com.garteno.ypxy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.db.entities.MessageInfo;
import com.garteno.ypxy.db.sqlite.Selector;
import com.garteno.ypxy.network.model.AddressInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    /**
     * JUnit makes a new test object for each test, so each test fetches the default DbUtils again.
     */
    private final DbUtils db = DbManager.getInstance(RuntimeEnvironment.getApplication()).getDefaultDbUtils();

    private static MessageInfo message(String json) {
        return new Gson().fromJson(json, MessageInfo.class);
    }

    private static AddressInfo address(String code, String address) {
        AddressInfo info = new AddressInfo();
        info.setAddressCode(code);
        info.setAddress(address);
        return info;
    }

    @Test
    public void saveOrUpdateReplacesTheRowWithTheSameId() throws Exception {
        // findById is given the address code, so the code is the row key; the second save with
        // "a1" updates the row rather than adding one, leaving one row that holds "new".
        AddressInfo home = address("a1", "old");
        db.saveOrUpdate(home);
        home.setAddress("new");
        db.saveOrUpdate(home);
        assertEquals(1, db.findAll(AddressInfo.class).size());
        assertEquals("new", db.findById(AddressInfo.class, "a1").getAddress());
    }

    @Test
    public void findAllFiltersOrdersAndGivesEmptyListWithoutRows() throws Exception {
        // The filter keeps iphone "all" or "13800000000"; with orderBy("date", true) the expected
        // result is c (2024-01-03) before a (2024-01-01), so true sorts newest first.
        Selector selector = Selector.from(MessageInfo.class).where("iphone", "=", "all")
                .or("iphone", "=", "13800000000").orderBy("date", true);
        // With no rows, findAll gives an empty list rather than null.
        assertTrue(db.findAll(selector).isEmpty());
        db.saveOrUpdate(message("{iphone:'all',date:'2024-01-01',content:'a'}"));
        // This row matches neither number, which is why three saves yield two results.
        db.saveOrUpdate(message("{iphone:'13900000000',date:'2024-01-02',content:'b'}"));
        db.saveOrUpdate(message("{iphone:'13800000000',date:'2024-01-03',content:'c'}"));
        List<MessageInfo> list = db.findAll(selector);
        assertEquals(2, list.size());
        assertEquals("c", list.get(0).getContent());
        assertEquals("a", list.get(1).getContent());
    }

    @Test
    public void deleteRemovesOneRowAndDeleteAllEmptiesTheTable() throws Exception {
        MessageInfo first = message("{content:'a'}");
        db.saveOrUpdate(first); // 自增id回填到对象上，delete按它删除
        db.saveOrUpdate(message("{content:'b'}"));
        db.delete(first);
        List<MessageInfo> left = db.findAll(MessageInfo.class);
        assertEquals(1, left.size());
        assertEquals("b", left.get(0).getContent());
        db.deleteAll(MessageInfo.class);
        // On an empty table, findFirst returns null.
        assertNull(db.findFirst(MessageInfo.class));
    }

    @Test
    public void dbManagerUtilsStillWorkAfterClose() throws Exception {
        db.saveOrUpdate(address("a1", "x"));
        db.close();
        // Closing one instance and fetching the default again still yields a working instance that
        // reads the row saved before the close.
        DbUtils again = DbManager.getInstance(RuntimeEnvironment.getApplication()).getDefaultDbUtils();
        assertEquals("a1", again.findFirst(AddressInfo.class).getAddressCode());
        again.close();
        // The instance closed first still saves, so both rows are present afterwards.
        db.saveOrUpdate(address("a2", "y"));
        assertEquals(2, db.findAll(AddressInfo.class).size());
    }
}
