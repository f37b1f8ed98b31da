package cn.fenritor.vip.ui.sdnyjt;

import cn.fenritor.vip.ui.sdnyjt.wxapi.WXPayEntryActivity;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric (kept out of the default test run, see README): H5 calls
 * Native_ThirdPay with -Dpayinfo, WeChat answers success, and what H5 received is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

    @Test
    public void pay() {
        H5 h5 = new H5();
        String payInfo = System.getProperty("payinfo", "{\"payFlow\":\"2\",\"out_trade_no\":\"wx201\",\"shh\":\"1900000109\",\"key\":\"k\"}");
        String callbackId = h5.exec("Native_ThirdPay", "[" + payInfo + "]");
        H5.answer(WXPayEntryActivity.class, new PayResp());
        System.out.println("H5 received: " + h5.received(callbackId).getStrMessage());
    }
}
