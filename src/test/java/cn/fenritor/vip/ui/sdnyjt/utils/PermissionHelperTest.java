/*
 * Exercises PermissionHelper on a Robolectric activity with an inline PermissionInterface that
 * appends each outcome to one StringBuilder, so the order of success and fail calls can be read
 * back. One test grants the camera first and expects success with no dialog; the other leaves it
 * denied and walks through the explanation dialog, the system request, hand-fed results, and a
 * second helper with the same request code.
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.fenritor.vip.ui.sdnyjt.service.PermissionInterface;

import org.apache.cordova.CallbackContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Built with a null web view; the test only checks it is handed back, by identity, to
     * requestPermissionsSuccess.
     */
    private final CallbackContext callback = new CallbackContext("camera", null);
    /**
     * Shared by every helper made in a test, so outcomes from both helpers add up in call order.
     */
    private final StringBuilder outcome = new StringBuilder();

    /** The caller: it asks for the camera with request code 100. */
    private PermissionHelper helper(final String explain) {
        return new PermissionHelper(activity, "data", callback, new PermissionInterface() {
            public String[] getPermissions() { return new String[] {Manifest.permission.CAMERA}; }
            public int getPermissionsRequestCode() { return 100; }
            public String getPermissionsExplain() { return explain; }
            public void requestPermissionsSuccess(String data, CallbackContext callbackContext) {
                assertSame(callback, callbackContext);
                outcome.append("success:").append(data);
            }
            public void requestPermissionsFail() { outcome.append("fail"); }
        });
    }

    @Test
    public void grantedPermissionsSucceedAtOnce() {
        // Granted on the application's shadow so the activity's permission check passes before the
        // request is made.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        helper("说明文字").requestPermissions();
        assertEquals("success:data", outcome.toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedPermissionsAreExplainedAndAskedOnce() {
        PermissionHelper helper = helper("需要相机");
        helper.requestPermissions();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("说明", shadowOf(dialog).getTitle().toString());
        assertEquals("同意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the click posted before the system request is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);

        String[] camera = {Manifest.permission.CAMERA};
        // Results are fed in by hand: a granted result appends "success:data", a denied one then
        // appends "fail".
        helper.requestPermissionsResult(100, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("success:data", outcome.toString());
        helper.requestPermissionsResult(100, camera, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("success:datafail", outcome.toString());
        // Another request code is not this helper's, so it returns false and the outcome stays
        // unchanged.
        assertFalse(helper.requestPermissionsResult(101, camera, new int[] {PackageManager.PERMISSION_GRANTED}));

        // The same request code is not asked for again
        helper(null).requestPermissions();
        // The same dialog and request objects show neither a new explanation nor a new system
        // request, and the unchanged outcome shows the helper reported neither success nor fail,
        // even with a null explanation.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals("success:datafail", outcome.toString());
    }
}
