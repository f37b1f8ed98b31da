/*
 * Checks WechatUtil.genPayReq for both pay flows, building PayInfo from JSON with Gson just as
 * NativePlugin does. Flow "1" copies a whole prepared request out of out_trade_no; flow "2" builds
 * it from the stored app id, shh and out_trade_no and signs it with key.
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.fenritor.vip.ui.sdnyjt.pay.PayInfo;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WechatUtilTest {

    private static PayReq genPayReq(String payInfoJson) {
        return WechatUtil.genPayReq(new Gson().fromJson(payInfoJson, PayInfo.class));
    }

    @Test
    public void serverFlowTakesEachFieldFromOutTradeNo() {
        // out_trade_no holds a JSON object as a string, so its quotes are escaped twice: once for
        // the outer JSON, once for Java.
        PayReq req = genPayReq("{\"payFlow\":\"1\",\"out_trade_no\":\"{\\\"appid\\\":\\\"wxa\\\",\\\"noncestr\\\":\\\"n1\\\","
                + "\\\"package\\\":\\\"Sign=WXPay\\\",\\\"partnerid\\\":\\\"p1\\\",\\\"prepayid\\\":\\\"wx9\\\",\\\"sign\\\":\\\"S1\\\",\\\"timestamp\\\":\\\"17\\\"}\"}");
        assertEquals("wxa", req.appId);
        assertEquals("n1", req.nonceStr);
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals("p1", req.partnerId);
        assertEquals("wx9", req.prepayId);
        assertEquals("S1", req.sign);
        assertEquals("17", req.timeStamp);

        // A blank out_trade_no leaves appId and sign null rather than failing.
        PayReq empty = genPayReq("{\"payFlow\":\"1\",\"out_trade_no\":\" \"}");
        assertNull(empty.appId);
        assertNull(empty.sign);
    }

    @Test
    public void otherFlowSignsWithTheKey() throws Exception {
        SharedPreferencesUtils.put(PropertiesUtil.WX_APP_ID, "wxapp");
        PayReq req = genPayReq("{\"payFlow\":\"2\",\"out_trade_no\":\"wx201\",\"shh\":\"1900000109\",\"key\":\"key1\"}");
        assertEquals("wxapp", req.appId);
        assertEquals("1900000109", req.partnerId);
        assertEquals("wx201", req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        // The nonce is checked only by its length of 32 characters.
        assertEquals(32, req.nonceStr.length());
        // The expected sign is the uppercase hex MD5 of the fields in name order as key=value
        // joined by &, then &key=key1; %032X keeps leading zeros.
        String signed = "appid=wxapp&noncestr=" + req.nonceStr + "&package=Sign=WXPay&partnerid=1900000109&prepayid=wx201&timestamp="
                + req.timeStamp + "&key=key1";
        assertEquals(String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes()))), req.sign);
    }
}
