/*
 * Receives the WeChat SDK callback for login, mini-program launch and card-picker requests, and
 * passes the useful part of each successful response to the page waiting on the shared CacheData
 * callbackContext. onCreate builds the SDK handle and hands the launching intent to the SDK, which
 * calls back into onReq or onResp on this activity. onResp picks what to send from the response
 * type, reading CacheData's payType for one mini-program case. Only ERR_OK responses produce a
 * callback, and every path through onResp finishes the activity.
 */
package cn.fenritor.vip.ui.sdnyjt.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.fenritor.vip.ui.sdnyjt.cache.CacheData;
import cn.fenritor.vip.ui.sdnyjt.pay.PayResultInfo;
import cn.fenritor.vip.ui.sdnyjt.utils.SharedPreferencesUtils;
import cn.fenritor.vip.ui.sdnyjt.utils.SimpleJsonUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.commons.lang.StringUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * SDK handle built in onCreate and used only there to register and dispatch the launching
     * intent.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is read from SharedPreferencesUtils under "WX_APP_ID", and the same key is
        // read again for registerApp, so both calls use whatever value is stored at that moment.
        api = WXAPIFactory.createWXAPI(this, SharedPreferencesUtils.get("WX_APP_ID"));
        api.registerApp(SharedPreferencesUtils.get("WX_APP_ID"));
        // handleIntent parses the intent and calls onReq or onResp on this handler; with no
        // onNewIntent override, only the intent that created this instance is processed.
        api.handleIntent(getIntent(), this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are only logged and the activity is not finished here.
        Log.e("TAG", "WX_RES type" + req.getType());
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    //app发送消息给微信，处理返回消息的回调
    @Override
    public void onResp(BaseResp resp) {
        Log.e("TAG", "WX_RES errCode 响应错误代码 ERR_AUTH_DENIED 认证被否决 ERR_COMM 一般错误 ERR_OK 正确返回=====" + resp.errCode);
        Log.e("TAG", "WX_RES type" + resp.getType());
        Log.e("TAG", "WX_RES errStr" + resp.errStr);

        // Any code other than ERR_OK just closes the activity, and callbackContext is never told.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.e("TAG", "WX_RES 进入BaseResp.ErrCode.ERR_OK");
                if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                    Log.e("TAG", "WX_RES 进入ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM");
                    Log.e("TAG", "WX_RES 没有解析过的" + SimpleJsonUtils.toJson(resp));
                    WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
                    Log.e("TAG", "WX_RES 解析过的" + SimpleJsonUtils.toJson(launchMiniProgramResp));
                    String extraData = launchMiniProgramResp.extMsg;
                    Log.e("TAG", "WX_RES 小程序支付回调===========" + extraData);
                    // A non-blank extMsg from the mini program is passed through to the page
                    // unchanged.
                    if (extraData != null && StringUtils.isNotBlank(extraData) && CacheData.getInstance().callbackContext != null) {
                        Log.e("TAG", "WX_RES 小程序支付通知H5===========" + extraData);
                        CacheData.getInstance().callbackContext.success(extraData);
                    } else if (CacheData.getInstance().callbackContext != null) {
                        if (StringUtils.isBlank(CacheData.getInstance().payType)) {
                            CacheData.getInstance().callbackContext.success("");
                        } else {
                            PayResultInfo payResultInfo = new PayResultInfo();
                            payResultInfo.setPayType(CacheData.getInstance().payType);
                            payResultInfo.setPayResult("");
                            payResultInfo.setPayResultCode("111");
                            String json = SimpleJsonUtils.toJson(payResultInfo);
                            CacheData.getInstance().callbackContext.success(json);
                        }
                    }
                    finish();
                } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // The cast matches because the type was just checked as COMMAND_SENDAUTH.
                    String code = ((SendAuth.Resp) resp).code;
                    // 授权code不写入日志
                    Log.e("获取微信code回调===========", code != null ? "code received" : "no code");
                    // A null code sends nothing, so the page only hears back when an auth code was
                    // returned.
                    if (code != null && CacheData.getInstance().callbackContext != null) {
                        Log.e("微信code通知H5===========", "code sent");
                        CacheData.getInstance().callbackContext.success(code);
                    }
                    finish();
                } else {
                    Log.e("TAG", "WX_RES 进入else非小程序");
                    // Every other successful response type is cast to a card-package response, and
                    // its cardItemList is passed to the page as is.
                    ChooseCardFromWXCardPackage.Resp cardResp = (ChooseCardFromWXCardPackage.Resp) resp;
                    if (cardResp.cardItemList != null && CacheData.getInstance().callbackContext != null) {
                        CacheData.getInstance().callbackContext.success(cardResp.cardItemList);
                    }
                    finish();
                }
                break;
            // Send failure and user cancel are handled the same as the default case: close with no
            // callback.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
