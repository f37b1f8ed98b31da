package cn.fenritor.vip.ui.sdnyjt;

import android.app.Application;
import android.content.Context;

import cn.fenritor.vip.ui.sdnyjt.utils.PropertiesUtil;
import cn.fenritor.vip.ui.sdnyjt.utils.SharedPreferencesUtils;

import java.io.File;

public class VeApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // A system.properties put here overrides the bundled one; the path is joined by concatenation
        SharedPreferencesUtils.put("DATABASE_PATH", getFilesDir().getAbsolutePath() + File.separator);
        // The plain file is read last, so its values stand for the keys that both write
        PropertiesUtil.getinstance().read_system_properties(PropertiesUtil.PROPERTIES_NAME);
        PropertiesUtil.getinstance().read_system_properties_no_encry(PropertiesUtil.NO_PROPERTIES_NAME);
    }
}
