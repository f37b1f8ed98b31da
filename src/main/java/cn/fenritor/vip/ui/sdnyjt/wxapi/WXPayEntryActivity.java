/*
 * Receives WeChat Pay results and reports each one to the page waiting on CacheData's
 * callbackContext as a serialized PayResultInfo with pay type "2". The SDK dispatches the intent
 * from onCreate or onNewIntent into onReq or onResp. A pay response sends its errCode; any other
 * response type sends -1. Incoming requests close the activity with no report.
 */
package cn.fenritor.vip.ui.sdnyjt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.fenritor.vip.ui.sdnyjt.cache.CacheData;
import cn.fenritor.vip.ui.sdnyjt.pay.PayResultInfo;
import cn.fenritor.vip.ui.sdnyjt.utils.SharedPreferencesUtils;
import cn.fenritor.vip.ui.sdnyjt.utils.SimpleJsonUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, SharedPreferencesUtils.get("WX_APP_ID"));
        // Unlike the login activity, registerApp is not called here; handleIntent alone dispatches
        // the result.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    //app发送消息给微信，处理返回消息的回调
    @Override
    public void onResp(BaseResp resp) {
        Log.e("TAG", "WX_RES errCode 响应错误代码 ERR_AUTH_DENIED 认证被否决 ERR_COMM 一般错误 ERR_OK 正确返回=====" + resp.errCode);
        Log.e("TAG", "WX_RES type" + resp.getType());
        Log.e("TAG", "WX_RES errStr" + resp.errStr);

        // Even non-pay responses produce a report, with code -1, so the page always gets a reply.
        if (ConstantsAPI.COMMAND_PAY_BY_WX == resp.getType()) {
            payWxPayResult(resp.errCode);
        } else {
            paySuccess(-1);
        }
        finish();
    }

    /**
     * 支付通知
     */
    private void payWxPayResult(int errCode) {
        Log.e("TAG", "WX_RES errCode 响应错误代码 ERR_AUTH_DENIED 认证被否决 ERR_COMM 一般错误 ERR_OK 正确返回=====");
        paySuccess(errCode);
        finish();
    }

    /**
     * Called for every outcome, not only success: the code is String.valueOf(resultCode), so
     * errCode 0 becomes "0" and the non-pay path becomes "-1". Requires callbackContext to be set
     * in CacheData before the result arrives.
     */
    public void paySuccess(int resultCode) {
        PayResultInfo payResultInfo = new PayResultInfo();
        payResultInfo.setPayType("2");
        payResultInfo.setPayResultCode(String.valueOf(resultCode));
        payResultInfo.setPayResult("");
        String json = SimpleJsonUtils.toJson(payResultInfo);
        Log.e("toJson", json);
        CacheData.getInstance().callbackContext.success(json);
    }
}
