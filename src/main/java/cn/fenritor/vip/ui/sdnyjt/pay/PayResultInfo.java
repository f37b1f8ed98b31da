package cn.fenritor.vip.ui.sdnyjt.pay;

/**
 * The payment result sent to H5 as JSON, by field name.
 */
public class PayResultInfo {

    private String payType;
    private String payResultCode;
    private String payResult;

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayResultCode(String payResultCode) {
        this.payResultCode = payResultCode;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }
}
