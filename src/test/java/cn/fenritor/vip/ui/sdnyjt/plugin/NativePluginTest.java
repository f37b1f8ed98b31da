/*
 * Drives NativePlugin end to end through the H5 host: each test makes a call as the page would,
 * hands WeChat's answer to the matching entry screen and reads what the page received for that
 * callback id. JUnit builds a new instance per test, so each test gets a fresh mocked web view,
 * while CacheData is a static singleton that every exec overwrites.
 */
package cn.fenritor.vip.ui.sdnyjt.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.fenritor.vip.ui.sdnyjt.H5;
import cn.fenritor.vip.ui.sdnyjt.VeApplication;
import cn.fenritor.vip.ui.sdnyjt.cache.CacheData;
import cn.fenritor.vip.ui.sdnyjt.wxapi.WXEntryActivity;
import cn.fenritor.vip.ui.sdnyjt.wxapi.WXPayEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativePluginTest {

    private final H5 h5 = new H5();

    /**
     * The answer goes to the callback of this exec, since each exec replaces the kept callback.
     */
    private String pay(int errCode) {
        String id = h5.exec("Native_ThirdPay", "[{\"payFlow\":\"2\",\"out_trade_no\":\"wx201\",\"shh\":\"1900000109\",\"key\":\"k\"}]");
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        H5.answer(WXPayEntryActivity.class, resp);
        return h5.received(id).getStrMessage();
    }

    @Test
    public void payResultReachesH5() {
        // Confirms Robolectric started VeApplication, so its onCreate ran before the plugin reads
        // the app id.
        assertTrue(RuntimeEnvironment.getApplication() instanceof VeApplication);
        // The errCode comes back as payResultCode: ERR_OK gives "0", a user cancel gives "-2";
        // payResult stays empty in both.
        assertEquals("{\"payType\":\"2\",\"payResultCode\":\"0\",\"payResult\":\"\"}", pay(BaseResp.ErrCode.ERR_OK));
        assertEquals("{\"payType\":\"2\",\"payResultCode\":\"-2\",\"payResult\":\"\"}", pay(BaseResp.ErrCode.ERR_USER_CANCEL));
    }

    private String miniProgram(String args, String extMsg) {
        String id = h5.exec("Native_OpenVideoApplet", args);
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = extMsg;
        H5.answer(WXEntryActivity.class, resp);
        return h5.received(id).getStrMessage();
    }

    @Test
    public void miniProgramAnswerReachesH5() {
        // An extMsg is forwarded to H5 unchanged.
        assertEquals("{\"paid\":1}", miniProgram("[\"gh_1\",\"pages/pay\",\"5\"]", "{\"paid\":1}"));
        // Without extMsg the answer is built from the third argument "5" as payType, with code
        // "111".
        assertEquals("{\"payType\":\"5\",\"payResultCode\":\"111\",\"payResult\":\"\"}", miniProgram("[\"gh_1\",\"pages/pay\",\"5\"]", null));
        // With no third argument the stored payType is empty, and H5 receives an empty string.
        assertEquals("", miniProgram("[\"gh_1\",\"pages/video\"]", null));

        // With no callback kept, the screen still finishes.
        CacheData.getInstance().callbackContext = null;
        assertTrue(H5.answer(WXEntryActivity.class, new WXLaunchMiniProgram.Resp()).isFinishing());
    }

    @Test
    public void loginCodeReachesH5AndACancelSendsNothing() {
        String id = h5.exec("Native_WeChatLogin", "[\"state1\"]");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code1";
        H5.answer(WXEntryActivity.class, resp);
        assertEquals("code1", h5.received(id).getStrMessage());

        // A new host has a web view with no earlier results, so receivedNothing sees only the
        // cancelled login; resp is reused with its code but a cancel errCode.
        H5 cancelled = new H5();
        cancelled.exec("Native_WeChatLogin", "[]");
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        H5.answer(WXEntryActivity.class, resp);
        cancelled.receivedNothing();
    }

    @Test
    public void invoiceCardsReachH5() {
        // timeStamp is sent as a JSON number on purpose; the plugin still reads it as text.
        String id = h5.exec("Native_GetPostInfo", "[{\"cardSign\":\"s\",\"signType\":\"SHA1\",\"timeStamp\":1700000000,\"nonceStr\":\"n\"}]");
        ChooseCardFromWXCardPackage.Resp resp = new ChooseCardFromWXCardPackage.Resp();
        resp.cardItemList = "[{\"card_id\":\"c1\"}]";
        H5.answer(WXEntryActivity.class, resp);
        assertEquals("[{\"card_id\":\"c1\"}]", h5.received(id).getStrMessage());
    }

    @Test
    public void badRequestsAreAnsweredByTheBridge() {
        // An unknown action makes execute return false; an empty array makes getJSONObject(0)
        // throw, which Cordova reports as JSON_EXCEPTION.
        assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), h5.received(h5.exec("Native_Unknown", "[]")).getStatus());
        assertEquals(PluginResult.Status.JSON_EXCEPTION.ordinal(), h5.received(h5.exec("Native_ThirdPay", "[]")).getStatus());
    }
}
