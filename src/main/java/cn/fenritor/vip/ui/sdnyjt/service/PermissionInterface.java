package cn.fenritor.vip.ui.sdnyjt.service;

import org.apache.cordova.CallbackContext;

/**
 * What a caller of PermissionHelper asks for, and how it hears the answer.
 */
public interface PermissionInterface {

    String[] getPermissions();

    int getPermissionsRequestCode();

    String getPermissionsExplain();

    void requestPermissionsSuccess(String data, CallbackContext callbackContext);

    void requestPermissionsFail();
}
