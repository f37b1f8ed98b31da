/*
 * Builds the PayReq that the WeChat open SDK uses to start an app payment, choosing by PayInfo's
 * pay flow. When the flow is "1", every field, sign included, is copied from a JSON object carried
 * in out_trade_no. Otherwise the request is put together locally from an app id in preferences,
 * partner and prepay ids from PayInfo, a fresh nonce and timestamp, and a signature that
 * genPackageSign computes with PayInfo's key.
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

import android.util.Log;

import cn.fenritor.vip.ui.sdnyjt.entity.BasicNameValuePair;
import cn.fenritor.vip.ui.sdnyjt.pay.PayInfo;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WechatUtil {
	public static PayReq genPayReq(PayInfo info) {

		PayReq req = new PayReq();
		if("1".equals(info.getPayFlow())){
			if(StringUtils.isNotBlank(info.getOut_trade_no())){
				try {
					JSONObject json=new JSONObject(info.getOut_trade_no());
					// Each field is read only when its name appears somewhere in the raw text,
					// because getString throws JSONException on a missing key. If a read still
					// throws, the fields after it stay null and the partly filled req is returned.
					if(info.getOut_trade_no().contains("appid")){
						req.appId=json.getString("appid");
					}
					if(info.getOut_trade_no().contains("noncestr")){
						req.nonceStr=json.getString("noncestr");
					}
					if(info.getOut_trade_no().contains("package")){
						req.packageValue=json.getString("package");
					}
					if(info.getOut_trade_no().contains("partnerid")){
						req.partnerId=json.getString("partnerid");
					}
					if(info.getOut_trade_no().contains("prepayid")){
						req.prepayId=json.getString("prepayid");
					}
					if(info.getOut_trade_no().contains("sign")){
						req.sign=json.getString("sign");
					}
					if(info.getOut_trade_no().contains("timestamp")){
						req.timeStamp=json.getString("timestamp");
					}

					LogUtils.e("微信支付参数appid======="+req.appId);
					LogUtils.e("微信支付参数noncestr=========="+req.nonceStr);
					LogUtils.e("微信支付参数package=========="+req.packageValue);
					LogUtils.e("微信支付参数partnerid======="+req.partnerId);
					LogUtils.e("微信支付参数prepayid======="+req.prepayId);
					LogUtils.e("微信支付参数sign======="+req.sign);
					LogUtils.e("微信支付参数timeStamp======="+req.timeStamp);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else{
			req.appId = SharedPreferencesUtils.get("WX_APP_ID");
			req.partnerId = info.getShh();
			req.prepayId = info.getOut_trade_no();
			req.packageValue = "Sign=WXPay";

			req.nonceStr = getRandomStringByLength(32);

			// Seconds, not milliseconds: for example 1700000000123 ms becomes 1700000000.
			req.timeStamp = String.valueOf(genTimeStamp());
			List<BasicNameValuePair> signParams = new LinkedList<>();

			// Parameters are added in ascending name order and hashed in exactly this order, so
			// inserting or reordering one changes the signature.
			signParams.add(new BasicNameValuePair("appid", req.appId));
			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
			signParams.add(new BasicNameValuePair("package", req.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

			req.sign = genPackageSign(signParams, info);
			Log.e("TAG", "微信支付参数appid=======" + req.appId);
			Log.e("TAG", "微信支付参数noncestr==========" + req.nonceStr);
			Log.e("TAG", "微信支付参数package==========" + req.packageValue);
			Log.e("TAG", "微信支付参数partnerid=======" + req.partnerId);
			Log.e("TAG", "微信支付参数prepayid=======" + req.prepayId);
			Log.e("TAG", "微信支付参数sign=======" + req.sign);
			Log.e("TAG", "微信支付参数timestamp=======" + req.timeStamp);
		}
		return req;
	}

	private static String getRandomStringByLength(int l) {
		String str = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();
		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < l; i++) {
			// nextInt(36) gives 0 to 35, so every index of str can be picked and each is equally
			// likely.
			int num = random.nextInt(str.length());
			buf.append(str.charAt(num));
		}

		return buf.toString();
	}

	private static long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	private static String genPackageSign(List<BasicNameValuePair> params, PayInfo info) {
		String appSign = null;
		try {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < params.size(); i++) {
				sb.append(params.get(i).getName());
				sb.append('=');
				sb.append(params.get(i).getValue());
				sb.append('&');
			}

			// The signed text ends with key=, as in
			// appid=A&noncestr=n&package=Sign=WXPay&partnerid=P&prepayid=X&timestamp=T&key=K, and
			// the result of MD5.getMessageDigest on it is upper-cased.
			sb.append("key=");
			sb.append(info.getKey());

			appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		} catch (Exception e) {
			// On any exception appSign stays null, so req.sign ends up null.
			e.printStackTrace();
		}
		Log.e("orion", appSign);
		return appSign;
	}
}
