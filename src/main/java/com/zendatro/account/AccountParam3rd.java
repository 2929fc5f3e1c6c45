package com.zendatro.account;

/**
 * 账户URL参数 <br/>
 * 此配置为第三方使用: 校验账号使用 3rd_reg, 其余与 AccountParam 相同<br/>
 */
public class AccountParam3rd extends AccountParam {

    @Override
    public String getCheckRegParam() {
        return CHECK_REG_PARAM;
    }
}
