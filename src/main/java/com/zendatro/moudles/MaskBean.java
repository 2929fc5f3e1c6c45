/*
 * Plain data holder. Gson's default naming maps JSON keys to field names, so renaming lt_acc_mask
 * breaks parsing.
 */
package com.zendatro.moudles;

/**
 * social_reg 的返回 {"lt_acc_mask": ...} (Gson), 以及之后取得的账号 token
 */
public class MaskBean {

    private String lt_acc_mask;

    private String accToken;

    public String getLt_acc_mask() {
        return lt_acc_mask;
    }

    public void setAccToken(String accToken) {
        this.accToken = accToken;
    }
}
