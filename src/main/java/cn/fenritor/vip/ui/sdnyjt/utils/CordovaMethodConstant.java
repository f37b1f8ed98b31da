/*
 * Holds a fixed set of string identifiers, each beginning with "Native_", that name native
 * operations such as sharing, payment, push, photo picking, storage and navigation; the class has
 * no behaviour, only public static final String fields.
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

/**
 * Matching must use the string values rather than the field names, because they do not always
 * agree: NATIVE_WXINVOICE holds "Native_GetPostInfo" and NATIVE_PUSHNumber holds
 * "Native_GetBadgeNum".
 */
public class CordovaMethodConstant {

    /**
     * All fields are compile-time constants, so Java inlines their values into code that uses
     * them, and a changed value reaches that code only when it is recompiled.
     */
    public static final String Native_AD_LoginLoadFinish = "Native_AD_LoginLoadFinish";

    public static final String Native_GetAlipayAuthCode = "Native_GetAlipayAuthCode";

    public static final String NATIVE_PUSHFISNISH = "Native_PushFisnish";

    public static final String NATIVE_PHOTOPICKER = "Native_GetImagePicker";

    public static final String NATIVE_PUSHNumber = "Native_GetBadgeNum";

    public static final String NATIVE_QQSHARE = "Native_QQShare";

    public static final String NATIVE_WXSHARE = "Native_WeChatShare";

    public static final String NATIVE_DINGDINGSHARE ="Native_DingDingShare";

    public static final String NATIVE_WXWORK ="Native_Wxwork";

    public static final String NATIVE_SAVEPICTURE = "Native_SavePicture";

    public static final String NATIVE_FINGERPRINTS = "Native_FingerPrints";

   public static final String NATIVE_OPENTHIRDAPP = "Native_OpenThirdApp";

    public static final String NATIVE_UPPAY = "Native_UPPay";

    public static final String NATIVE_THIRDPAY = "Native_ThirdPay";

    public static final String NATIVE_WXINVOICE =  "Native_GetPostInfo";

    public static final String NATIVE_WXLOGIN = "Native_WeChatLogin";

    public static final String NATIVE_SENDMSG = "Native_SendMsg";

    public static final String NATIVE_OPENPUSH = "Native_OpenPush";

    public static final String NATIVE_NAVIGATION = "Native_Navigation";

    public static final String NATIVE_LOCALNOTIFICATION = "Native_LocalNotification";

    public static final String NATIVE_OPENVIDEOAPPLET ="Native_OpenVideoApplet";

    public static final String NATIVE_ACCESSORYLOOK = "Native_AccessoryLook";

    public static final String NATIVE_LOCALSTORAGE =  "Native_LocalStorage";

    public static final String NATIVE_HANDLEBACKACTIVE =  "Native_HandleBackActive";

    public static final String NATIVE_AGREEMENT =  "Native_Agreement";

}
