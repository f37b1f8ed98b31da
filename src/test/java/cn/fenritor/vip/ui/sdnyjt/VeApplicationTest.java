/*
 * Checks what VeApplication.onCreate leaves in shared preferences once Robolectric has started the
 * app, and that a system.properties written under DATABASE_PATH is read on demand. The first test
 * reads stored values straight after start-up; the second writes the file, reruns
 * read_system_properties and checks what it stores.
 */
package cn.fenritor.vip.ui.sdnyjt;

import static org.junit.Assert.assertEquals;

import cn.fenritor.vip.ui.sdnyjt.utils.PropertiesUtil;
import cn.fenritor.vip.ui.sdnyjt.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VeApplicationTest {

    @Test
    public void startLoadsTheShippedConfiguration() {
        // The path ends with a separator, so a file name can be appended directly, as the second
        // test does.
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir() + File.separator, SharedPreferencesUtils.get("DATABASE_PATH"));
        assertEquals("1", SharedPreferencesUtils.get(PropertiesUtil.VERSION_CODE));
        assertEquals("1.0", SharedPreferencesUtils.get(PropertiesUtil.VERSION_NAME));
        // No system.properties anywhere: its keys are stored empty, the site code as "4", PHONE stays
        assertEquals("", SharedPreferencesUtils.get(PropertiesUtil.WX_APP_ID));
        assertEquals("4", SharedPreferencesUtils.get(PropertiesUtil.WEBSITECODE));
        SharedPreferencesUtils.put(PropertiesUtil.PHONE, "13800000000");
        PropertiesUtil.getinstance().read_system_properties(PropertiesUtil.PROPERTIES_NAME);
        assertEquals("13800000000", SharedPreferencesUtils.get(PropertiesUtil.PHONE));
    }

    @Test
    public void systemPropertiesUnderDatabasePathAreLoaded() throws Exception {
        FileOutputStream out = new FileOutputStream(SharedPreferencesUtils.get("DATABASE_PATH") + PropertiesUtil.PROPERTIES_NAME);
        // Covers a plain value, an empty VDMS_COMPID, a blank HZZD and non-ASCII text, written as
        // UTF-8.
        out.write("WX_APP_ID=wx123\nCOMPID=C1\nVDMS_COMPID=\nHZZD= \nNAMESPACE=山东\n".getBytes("UTF-8"));
        out.close();
        PropertiesUtil.getinstance().read_system_properties(PropertiesUtil.PROPERTIES_NAME);
        assertEquals("wx123", SharedPreferencesUtils.get(PropertiesUtil.WX_APP_ID));
        // WEBSITECODE keeps "4" although the file does not list it.
        assertEquals("4", SharedPreferencesUtils.get(PropertiesUtil.WEBSITECODE));
        assertEquals("山东", SharedPreferencesUtils.get(PropertiesUtil.NAMESPACE));
        // With VDMS_COMPID empty the getter answers with COMPID ("C1"); once VDMS_COMPID holds
        // "V1", that value is returned instead.
        assertEquals("C1", PropertiesUtil.getVDMS_COMPID());
        SharedPreferencesUtils.put(PropertiesUtil.VDMS_COMPID, "V1");
        assertEquals("V1", PropertiesUtil.getVDMS_COMPID());
    }
}
