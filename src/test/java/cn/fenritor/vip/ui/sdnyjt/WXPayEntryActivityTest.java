package cn.fenritor.vip.ui.sdnyjt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.fenritor.vip.ui.sdnyjt.cache.CacheData;
import cn.fenritor.vip.ui.sdnyjt.wxapi.WXPayEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.apache.cordova.CallbackContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private String pay(int errCode) {
        H5 h5 = new H5();
        CacheData.getInstance().callbackContext = new CallbackContext("pay", h5.webView);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        H5.answer(WXPayEntryActivity.class, resp);
        return h5.received("pay").getStrMessage();
    }

    @Test
    public void payResultReachesH5() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VeApplication);
        assertEquals("{\"payType\":\"2\",\"payResultCode\":\"0\",\"payResult\":\"\"}", pay(BaseResp.ErrCode.ERR_OK));
        assertEquals("{\"payType\":\"2\",\"payResultCode\":\"-2\",\"payResult\":\"\"}", pay(BaseResp.ErrCode.ERR_USER_CANCEL));
    }
}
