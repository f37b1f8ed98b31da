package cn.fenritor.vip.ui.sdnyjt.cache;

import org.apache.cordova.CallbackContext;

/**
 * Keeps H5's callback, and the payType of a mini program payment, until WeChat answers.
 */
public class CacheData {

    private static CacheData cacheData;

    public CallbackContext callbackContext;
    public String payType;

    private CacheData(){}

    public static CacheData getInstance(){
        if(cacheData == null){
            cacheData = new CacheData();
        }
        return cacheData;
    }
}
