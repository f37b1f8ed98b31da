/*
 * Turns one of four H5 actions into a WeChat SDK request and sends it through an IWXAPI made for
 * the stored WeChat app id. Each branch only builds its request from the JSON arguments; the
 * shared tail then keeps the callback, registers the app and sends. An unknown action returns
 * false without touching CacheData, and a missing required argument makes a JSON getter throw
 * before the callback is kept or anything is sent.
 */
package cn.fenritor.vip.ui.sdnyjt.plugin;

import cn.fenritor.vip.ui.sdnyjt.VeApplication;
import cn.fenritor.vip.ui.sdnyjt.cache.CacheData;
import cn.fenritor.vip.ui.sdnyjt.pay.PayInfo;
import cn.fenritor.vip.ui.sdnyjt.utils.CordovaMethodConstant;
import cn.fenritor.vip.ui.sdnyjt.utils.PropertiesUtil;
import cn.fenritor.vip.ui.sdnyjt.utils.SharedPreferencesUtils;
import cn.fenritor.vip.ui.sdnyjt.utils.WechatUtil;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5's requests to WeChat. H5's callback is kept in CacheData until WeChat answers at the wxapi
 * screens, which reply to it.
 */
public class NativePlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        BaseReq req;
        if (CordovaMethodConstant.NATIVE_THIRDPAY.equals(action)) {
            // Only the first argument is read; it is turned back into text so Gson can map its
            // fields onto PayInfo by name.
            req = WechatUtil.genPayReq(new Gson().fromJson(args.getJSONObject(0).toString(), PayInfo.class));
        } else if (CordovaMethodConstant.NATIVE_OPENVIDEOAPPLET.equals(action)) {
            WXLaunchMiniProgram.Req miniProgramReq = new WXLaunchMiniProgram.Req();
            // userName and path are required and getString throws when either is absent, while
            // optString below yields an empty payType when the third argument is missing,
            // replacing any earlier one.
            miniProgramReq.userName = args.getString(0);
            miniProgramReq.path = args.getString(1);
            // Given for a mini program payment; WXEntryActivity answers with it when no extMsg comes
            CacheData.getInstance().payType = args.optString(2);
            req = miniProgramReq;
        } else if (CordovaMethodConstant.NATIVE_WXINVOICE.equals(action)) {
            JSONObject info = args.getJSONObject(0);
            ChooseCardFromWXCardPackage.Req cardReq = new ChooseCardFromWXCardPackage.Req();
            cardReq.appId = SharedPreferencesUtils.get(PropertiesUtil.WX_APP_ID);
            cardReq.cardType = "INVOICE";
            cardReq.canMultiSelect = "1";
            cardReq.cardSign = info.getString("cardSign");
            cardReq.signType = info.getString("signType");
            // getString also turns a numeric timeStamp into its text, so H5 may send the time as a
            // number.
            cardReq.timeStamp = info.getString("timeStamp");
            cardReq.nonceStr = info.getString("nonceStr");
            req = cardReq;
        } else if (CordovaMethodConstant.NATIVE_WXLOGIN.equals(action)) {
            SendAuth.Req authReq = new SendAuth.Req();
            authReq.scope = "snsapi_userinfo";
            // With no argument the state is an empty string rather than an error.
            authReq.state = args.optString(0);
            req = authReq;
        } else {
            // Returning false lets Cordova answer H5 with INVALID_ACTION itself.
            return false;
        }
        // Kept only once the request is built, so it replaces the callback of any earlier call
        // WeChat has not yet answered.
        CacheData.getInstance().callbackContext = callbackContext;
        // The app id is read on every call, so a value stored after start-up is used; registerApp
        // runs before each send.
        String appId = SharedPreferencesUtils.get(PropertiesUtil.WX_APP_ID);
        IWXAPI api = WXAPIFactory.createWXAPI(VeApplication.getAppContext(), appId);
        api.registerApp(appId);
        api.sendReq(req);
        return true;
    }
}
