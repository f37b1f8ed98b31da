package cn.fenritor.vip.ui.sdnyjt.pay;

/**
 * H5's pay info, parsed from its JSON by field name.
 */
public class PayInfo {

    private String payFlow;
    private String out_trade_no;
    private String shh;
    private String key;

    public String getPayFlow() {
        return payFlow;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getShh() {
        return shh;
    }

    public String getKey() {
        return key;
    }
}
