/*
 * Reports a delete tap on a member row, along with its position.
 */
package com.jalvano.bodyguard.intf;

import com.jalvano.bodyguard.bean.MemberBean;

public interface OnItemDeleteClickListener {
    void onDelete(MemberBean info, int pos);
}
