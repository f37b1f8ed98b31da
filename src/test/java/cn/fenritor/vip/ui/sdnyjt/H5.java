package cn.fenritor.vip.ui.sdnyjt;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.fenritor.vip.ui.sdnyjt.utils.MD5;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The hosts of the tests: a mocked web view stands for the H5 page, Cordova's own bridge runs the
 * plugins of res/xml/config.xml, and WeChat's answer comes as the intent WeChat starts an entry
 * screen with.
 */
public class H5 {

    public final CordovaWebView webView = mock(CordovaWebView.class);
    private final PluginManager bridge;
    private int callbacks;

    public H5() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(RuntimeEnvironment.getApplication());
        bridge = new PluginManager(webView, null, parser.getPluginEntries());
    }

    /** H5 calls the native action with its JSON arguments; returns the callback id. */
    public String exec(String action, String args) {
        String callbackId = action + (++callbacks);
        bridge.exec("NativePlugin", action, callbackId, args);
        return callbackId;
    }

    /** What H5 received for the callback id. */
    public PluginResult received(String callbackId) {
        ArgumentCaptor<PluginResult> result = ArgumentCaptor.forClass(PluginResult.class);
        verify(webView).sendPluginResult(result.capture(), eq(callbackId));
        return result.getValue();
    }

    public void receivedNothing() {
        verify(webView, never()).sendPluginResult(any(), anyString());
    }

    /** WeChat opens the screen with its answer; returns the screen. */
    public static Activity answer(Class<? extends Activity> screen, BaseResp resp) {
        String content = "weixin://sendresp";
        String appPackage = "com.tencent.mm";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.APP_PACKAGE, appPackage)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.CHECK_SUM, MD5.getMessageDigest(
                        (content + Build.SDK_INT + appPackage + "mMcShCsTr").substring(1, 9).getBytes()).getBytes());
        return Robolectric.buildActivity(screen, intent).create().get();
    }
}
