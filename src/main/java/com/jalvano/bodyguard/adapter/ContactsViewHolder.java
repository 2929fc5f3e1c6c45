/*
 * Holds the views of one contact row, looked up once by id, so ContactsAdapter can rebind a
 * recycled row without searching the layout again.
 */
package com.jalvano.bodyguard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvano.bodyguard.R;

public class ContactsViewHolder extends BaseViewHolder{
    public TextView tvEdit;
    public TextView tvGroup;
    public LinearLayout layoutItem;
    public ImageView ivHeadImg;
    public TextView tvName;
    public TextView tvPhoneNum;
    public ContactsViewHolder(View v, RecyclerItemClickListener clickListener, RecyclerItemLongClickListener longClickListener) {
        // The click and long-click listeners go to BaseViewHolder, which handles them for the
        // whole row.
        super(v, clickListener, longClickListener);
        tvGroup= (TextView) v.findViewById(R.id.tv_group);
        layoutItem= (LinearLayout) v.findViewById(R.id.layout_item);
        ivHeadImg= (ImageView) v.findViewById(R.id.iv_head_img);
        tvName= (TextView) v.findViewById(R.id.tv_name);
        tvPhoneNum= (TextView) v.findViewById(R.id.tv_phone_num);
        tvEdit = (TextView) v.findViewById(R.id.tv_edit);
    }
}
