/*
 * Runs one runtime-permission request for a caller described by a PermissionInterface, which
 * supplies the permissions, a request code, an optional explanation and the success and failure
 * callbacks. requestPermissions starts the flow and either reports success at once, asks the
 * system (optionally after an explanation dialog), or returns silently when this request code was
 * already marked in SharedPreferences. The owning Activity must forward its permission result to
 * requestPermissionsResult. The data string and Cordova CallbackContext are held only to be handed
 * back to requestPermissionsSuccess.
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import cn.fenritor.vip.ui.sdnyjt.entity.PermissionMark;
import cn.fenritor.vip.ui.sdnyjt.service.PermissionInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.cordova.CallbackContext;

public class PermissionHelper {

    private Activity mActivity;
    private PermissionInterface mPermissionInterface;
    private String data;
    private CallbackContext callbackContext;

    public PermissionHelper(Activity activity, String data, CallbackContext cb, PermissionInterface permissionInterface){
        mActivity = activity;
        this.data = data;
        callbackContext = cb;
        mPermissionInterface = permissionInterface;
    }

    public void requestPermissions() {
        // Only the permissions still denied are requested; if none are, success is reported
        // straight away with the stored data and callback.
        final String[] deniedPermissions = PermissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            List<PermissionMark> objects = SharedPreferencesUtils.getObject(PropertiesUtil.APPPERMISSIONMARK,null);

            // Each request code is only asked for once
            boolean isRequestPermission = false;
            // A mark whose key equals the request code as a string (1001 becomes "1001") and whose
            // value is "1" means this code was asked before; the method then returns with neither
            // callback, so the caller hears nothing.
            if(objects!=null&&objects.size()>0){
                for (int i=0;i<objects.size();i++){
                    PermissionMark temp = objects.get(i);
                    if((mPermissionInterface.getPermissionsRequestCode()+"").equals(temp.getKey())&&"1".equals(temp.getValue())){
                        isRequestPermission = true;
                    }
                }
            }
            if(isRequestPermission){
                return;
            }
            // The mark is appended and saved before any dialog or system prompt, so refusing the
            // dialog still counts as the one recorded request for this code.
            if(objects==null){
                objects = new ArrayList<PermissionMark>();
            }
            PermissionMark permissionMark =new PermissionMark();
            permissionMark.setKey(mPermissionInterface.getPermissionsRequestCode()+"");
            permissionMark.setValue("1");
            objects.add(permissionMark);
            SharedPreferencesUtils.putObject(PropertiesUtil.APPPERMISSIONMARK,objects);
            String permissionsExplain = mPermissionInterface.getPermissionsExplain();
            if (StringUtils.isNotBlank(permissionsExplain)) {
                AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
                alertDialog.setTitle("说明");
                alertDialog.setMessage(permissionsExplain);
                // Agreeing dismisses the dialog and then issues the system request; refusing only
                // dismisses, calling neither requestPermissionsFail nor requestPermissionsSuccess.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionUtil.requestPermissions(mActivity, deniedPermissions, mPermissionInterface
                            .getPermissionsRequestCode());
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            } else {
                PermissionUtil
                        .requestPermissions(mActivity, deniedPermissions, mPermissionInterface.getPermissionsRequestCode());
            }
        } else {
            mPermissionInterface.requestPermissionsSuccess(data, callbackContext);
        }
    }

    /**
     * Returns true only when requestCode belongs to this helper, so the Activity can try several
     * helpers in turn. An empty grantResults array counts as all granted, while {GRANTED, DENIED}
     * stops at the second entry and reports failure.
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean flag = false;
        if (requestCode == mPermissionInterface.getPermissionsRequestCode()) {
            flag =true;
            boolean isAllGranted = true;
            for (int grant : grantResults) {
                if (grant == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                mPermissionInterface.requestPermissionsSuccess(data, callbackContext);
            } else {
                mPermissionInterface.requestPermissionsFail();
            }
        }
        return flag;
    }
}
