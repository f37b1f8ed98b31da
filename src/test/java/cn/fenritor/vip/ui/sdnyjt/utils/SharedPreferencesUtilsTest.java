/*
 * Round-trips values through SharedPreferencesUtils under Robolectric: strings, booleans, ints,
 * longs and floats, a Set that is refused, and a list of PermissionMark stored as one object.
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.fenritor.vip.ui.sdnyjt.entity.PermissionMark;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

    @Test
    public void valuesRoundTrip() {
        assertTrue(SharedPreferencesUtils.put("name", " 张三 "));
        // Strings come back trimmed, and a key never stored reads as the empty string, not null.
        assertEquals("张三", SharedPreferencesUtils.get("name"));
        assertEquals("", SharedPreferencesUtils.get("missing"));
        SharedPreferencesUtils.put("flag", true);
        assertTrue(SharedPreferencesUtils.getBoolean("flag"));
        SharedPreferencesUtils.put("count", 3);
        assertEquals(3, SharedPreferencesUtils.getInteger("count", 0));
        SharedPreferencesUtils.put("time", 4L);
        assertEquals(4L, SharedPreferencesUtils.getLong("time", 0));
        SharedPreferencesUtils.put("rate", 1.5f);
        assertEquals(1.5f, SharedPreferencesUtils.getFloat("rate", 0), 0);
        // A Set is refused with IllegalArgumentException instead of being stored.
        assertThrows(IllegalArgumentException.class, () -> SharedPreferencesUtils.put("set", new HashSet<String>()));
    }

    @Test
    public void objectsRoundTrip() {
        List<PermissionMark> marks = new ArrayList<>();
        PermissionMark mark = new PermissionMark();
        mark.setKey("100");
        mark.setValue("1");
        marks.add(mark);
        SharedPreferencesUtils.putObject(PropertiesUtil.APPPERMISSIONMARK, marks);
        // The result takes its list type from the assignment; the checks below show the element
        // count and each element's key and value survive the store.
        List<PermissionMark> read = SharedPreferencesUtils.getObject(PropertiesUtil.APPPERMISSIONMARK, null);
        assertEquals(1, read.size());
        assertEquals("100", read.get(0).getKey());
        assertEquals("1", read.get(0).getValue());
    }
}
