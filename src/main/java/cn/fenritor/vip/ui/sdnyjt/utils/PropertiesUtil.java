/*
 * Loads application configuration from properties files and copies selected entries into
 * SharedPreferences, where other code reads them. The public String fields serve both as property
 * names in the files and as preference keys. Callers take the lazily created singleton and call
 * read_system_properties for the encrypted file and read_system_properties_no_encry for the plain
 * one; both use readSystemConfiguration to load the file and strFactory to fetch each value. Keys
 * such as QQAPPID and the JDZF_ and WXWORK entries are written by both readers, so whichever runs
 * last decides the stored value.
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

import android.text.TextUtils;

import cn.fenritor.android.framework.DecryptFile;
import cn.fenritor.vip.ui.sdnyjt.VeApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public class PropertiesUtil {
	
	public static final String NO_PROPERTIES_NAME = "system_no_encryption.properties";
	public static final String PROPERTIES_NAME = "system.properties";
	public static final String PAY_TYPE = null;
	public static final String ZWDJSJ = "ZWDJSJ";

	/**
	 * Fields without final can be reassigned at runtime, which would change the preference key
	 * that every reader and writer uses.
	 */
	public static String OPEN_NOTIFICATION = "OPEN_NOTIFICATION";
	public static final String PAY_ORDER_ID = null;
	public static final String ZWKQLOGINLIST = "ZWKQLOGINLIST";

	public static final String HOTEL_CITY_HISTORY_NAME = "HOTEL_CITY_HISTORY_NAME";
	public static final String HOTEL_CITY_HISTORY_CODE = "HOTEL_CITY_HISTORY_CODE";

	public static String AMDUUID = "AMDUUID";
	public static String SKIN_TYPE = "SKIN_TYPE";
	public static String PHONE = "PHONE";
	public static String ACCOUNT = "ACCOUNT";
	public static String KEY = "KEY";
	public static String NAMESPACE ="NAMESPACE";
	public static String COMPID ="COMPID";
	public static String VDMS_COMPID = "VDMS_COMPID";
	public static String DEPTID ="DEPTID";
	public static final String WX_APP_ID = "WX_APP_ID";
	public static final String WX_PAY_APP_ID = "WX_PAY_APP_ID";
	public static String INITFLAG = "INITFLAG";
	public static String APP_NAME = "APP_NAME";
	public static String TITLEFLAG = "TITLEFLAG";
	public static String VERSION_CODE = "VERSION_CODE";
	public static String VERSION_NAME = "VERSION_NAME";
	public static String JPUSH_DATA = "JPUSH_DATA";
	public static String JPUSH_RID = "JPUSH_RID";
	public static String WXXTFWDZ = "WXXTFWDZ";
	public static String MEMBERACCOUNTINFO = "MEMBERACCOUNTINFO";
	public static final String APPPERMISSIONMARK = "APPPERMISSIONMARK";
	public static final String JDZF_APPID = "JDZF_APPID";
	public static final String JDZF_SHH = "JDZF_SHH";
	/**
	 * The property and preference key here is "HZZD", not the field name.
	 */
	public static final String WEBSITECODE = "HZZD";
	public static String QQAPPID = "QQAPPID";
	public static String WXWORKAPPID = "WXWORKAPPID";
	public static String WXWORKAGENTID = "WXWORKAGENTID";
	public static String WXWORKSCHEMA = "WXWORKSCHEMA";
	public static String DINGDINGAPPID = "DINGDINGAPPID";
    private static PropertiesUtil instance;
    
    private PropertiesUtil(){}
    
    public static PropertiesUtil getinstance(){
        if(instance == null){
            instance = new PropertiesUtil();
        }
        return instance;
    }
    
    /**
     * Returns null when the file cannot be opened, decrypted or parsed, for example when neither
     * the database-path file nor the asset exists and getResourceAsStream yields null; the streams
     * are closed in finally only after load has copied every entry into the returned Properties.
     */
    public Properties readSystemConfiguration(boolean encrypted,String files_name){
    	InputStream inputStream = null, decrypted = null;
    	try {
    		Properties properties = new Properties();
    		// Prefer a file in the database path, fall back to the bundled asset
    		File file = new File(SharedPreferencesUtils.get("DATABASE_PATH")+files_name);
			if(!file.exists()){
				inputStream = VeApplication.getAppContext().getClass().getClassLoader().getResourceAsStream("assets/" + files_name);
			}else{
				inputStream = new FileInputStream(file);
			}
			if(encrypted){
				// The decrypted stream is kept in its own variable so that finally can close it as
				// well as the source stream.
				properties.load(decrypted = DecryptFile.decryptFile(inputStream));
			}else{
				properties.load(inputStream);
			}
	         return properties;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (decrypted != null) decrypted.close();
				if (inputStream != null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    	 return null;
    }
    public void read_system_properties(String files_name){
    	// If loading failed, properties is null and every strFactory call returns "", so most keys
    	// below are overwritten with an empty string.
    	Properties properties = readSystemConfiguration(true,files_name);
    	SharedPreferencesUtils.put(ACCOUNT, strFactory(properties, ACCOUNT));
    	SharedPreferencesUtils.put(KEY, strFactory(properties, KEY));
    	String phone = strFactory(properties, PHONE);
    	// PHONE is written only when non-empty, so a previously stored phone survives a file that
    	// lacks it.
    	if(!TextUtils.isEmpty(phone)){
	    	SharedPreferencesUtils.put(PHONE, phone);
    	}
    	SharedPreferencesUtils.put(COMPID, strFactory(properties, COMPID));
    	SharedPreferencesUtils.put(DEPTID, strFactory(properties, DEPTID));
		SharedPreferencesUtils.put(VDMS_COMPID, strFactory(properties, VDMS_COMPID));
		// SKIN_TYPE ignores the file and is always set to this fixed value.
		SharedPreferencesUtils.put(SKIN_TYPE,"BJYLWY");
    	SharedPreferencesUtils.put(NAMESPACE, strFactory(properties, NAMESPACE));
    	SharedPreferencesUtils.put(WX_APP_ID,strFactory(properties,WX_APP_ID));
		SharedPreferencesUtils.put(QQAPPID,strFactory(properties,QQAPPID));
		SharedPreferencesUtils.put(WXWORKAPPID,strFactory(properties,WXWORKAPPID));
		SharedPreferencesUtils.put(WXWORKAGENTID,strFactory(properties,WXWORKAGENTID));
		SharedPreferencesUtils.put(WXWORKSCHEMA,strFactory(properties,WXWORKSCHEMA));
		SharedPreferencesUtils.put(DINGDINGAPPID,strFactory(properties,DINGDINGAPPID));
		SharedPreferencesUtils.put(JDZF_SHH,strFactory(properties,JDZF_SHH));
		SharedPreferencesUtils.put(JDZF_APPID,strFactory(properties,JDZF_APPID));
		String webSiteCode = strFactory(properties, WEBSITECODE);
		// A blank or missing website code falls back to "4".
		if(!StringUtils.isNotBlank(webSiteCode)){
			webSiteCode = "4";
		}
		SharedPreferencesUtils.put(WEBSITECODE,webSiteCode);
	}

	public void read_system_properties_no_encry(String files_name) {
		Properties properties = readSystemConfiguration(false,files_name);
		SharedPreferencesUtils.put(TITLEFLAG,StringUtils.trimToEmpty(strFactory(properties,TITLEFLAG)));
		SharedPreferencesUtils.put("DEFAULT_CITYNAME",StringUtils.trimToEmpty(strFactory(properties,"DEFAULT_CITYNAME")));
		SharedPreferencesUtils.put("DEFAULT_CITYCODE",StringUtils.trimToEmpty(strFactory(properties,"DEFAULT_CITYCODE")));
		SharedPreferencesUtils.put("TRAIN_DEPAIT_CITYNAME",StringUtils.trimToEmpty(strFactory(properties,"TRAIN_DEPAIT_CITYNAME")));
		SharedPreferencesUtils.put("TRAIN_DEPAIT_CITYSPELL",StringUtils.trimToEmpty(strFactory(properties,"TRAIN_DEPAIT_CITYSPELL")));
		SharedPreferencesUtils.put("TRAIN_DEPAIT_CITYCODE",StringUtils.trimToEmpty(strFactory(properties,"TRAIN_DEPAIT_CITYCODE")));
		SharedPreferencesUtils.put(HOTEL_CITY_HISTORY_NAME,strFactory(properties,HOTEL_CITY_HISTORY_NAME));
		SharedPreferencesUtils.put(HOTEL_CITY_HISTORY_CODE,strFactory(properties,HOTEL_CITY_HISTORY_CODE));
		// APP_NAME is written only when nothing non-blank is stored yet, so the first loaded name
		// stays across later calls.
		if(StringUtils.isBlank(SharedPreferencesUtils.get(APP_NAME))){
			SharedPreferencesUtils.put(APP_NAME,StringUtils.trimToEmpty(strFactory(properties,APP_NAME)));
		}

		SharedPreferencesUtils.put(WXXTFWDZ,strFactory(properties,WXXTFWDZ));

		SharedPreferencesUtils.put(VERSION_CODE,strFactory(properties, VERSION_CODE));
		SharedPreferencesUtils.put(VERSION_NAME,strFactory(properties, VERSION_NAME));
		SharedPreferencesUtils.put(JDZF_SHH,strFactory(properties,JDZF_SHH));
		SharedPreferencesUtils.put(JDZF_APPID,strFactory(properties,JDZF_APPID));
		SharedPreferencesUtils.put(QQAPPID,strFactory(properties,QQAPPID));
		SharedPreferencesUtils.put(WXWORKAPPID,strFactory(properties,WXWORKAPPID));
		SharedPreferencesUtils.put(WXWORKAGENTID,strFactory(properties,WXWORKAGENTID));
		SharedPreferencesUtils.put(WXWORKSCHEMA,strFactory(properties,WXWORKSCHEMA));
		SharedPreferencesUtils.put(DINGDINGAPPID,strFactory(properties,DINGDINGAPPID));
	}

	// Re-decodes ISO-8859-1 property text as UTF-8; returns "" when missing
	public String strFactory(Properties p, String key) {
    	// Properties.load(InputStream) reads each byte as one ISO-8859-1 char, so
    	// getBytes("iso-8859-1") recovers the exact file bytes before UTF-8 decoding; a null
    	// Properties is caught the same way as a missing key.
    	try {
			return new String(p.getProperty(key).getBytes("iso-8859-1"), "UTF-8");
		} catch (Exception e) {
			return "";
		}
    }

    /**
     * Prefers the stored VDMS_COMPID and falls back to COMPID when it is blank, so an empty
     * VDMS_COMPID written by read_system_properties does not hide the company id.
     */
    public static String getVDMS_COMPID(){
		if(StringUtils.isNotBlank(SharedPreferencesUtils.get(VDMS_COMPID))){
			return SharedPreferencesUtils.get(VDMS_COMPID);
		}else {
			return SharedPreferencesUtils.get(COMPID);
		}
	}
}
