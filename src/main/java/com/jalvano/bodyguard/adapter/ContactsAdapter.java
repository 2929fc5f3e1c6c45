/*
 * Binds member contacts into a RecyclerView whose labels depend on itemViewType and on each
 * member's flag. setList replaces the data and refreshes. onBindViewHolder builds the name label,
 * phone text and avatar, and adds a group header at the first editable row that follows a
 * non-editable one. Edit or delete taps reach the registered OnItemDeleteClickListener with the
 * bound member and position. Click listeners must be set before holders are created, because
 * onCreateViewHolder passes them in.
 */
package com.jalvano.bodyguard.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendatro.oauth.MiscUtil;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.bean.MemberBean;
import com.jalvano.bodyguard.intf.OnItemDeleteClickListener;
import com.jalvano.bodyguard.utils.ConstantParams;

import java.io.File;
import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsViewHolder> {

    private ArrayList<MemberBean> mList;
    private OnItemDeleteClickListener deleteListener;
    private Activity activity;
    private BaseViewHolder.RecyclerItemClickListener itemClickListener;
    private BaseViewHolder.RecyclerItemLongClickListener mClickLongListener;
    /**
     * 0 or 1, set by setItemViewType, and not the RecyclerView view type. It switches the relation
     * format, the phone prefix and whether the action text reads edit or delete.
     */
    private int itemViewType = 0;
    private static final String TAG = ContactsAdapter.class.getSimpleName();
    
    public ContactsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(ArrayList<MemberBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    private int unWhiteSize;
    private int limit;

    public void setUnWhiteSize(int unWhiteSize, int limit) {
        this.limit = limit;
        this.unWhiteSize = unWhiteSize;
    }

    @Override
    public int getItemCount() {
        // Zero until setList is called, so binding never reads a null list.
        return mList == null ? 0 : mList.size();
    }
    
    @Override
    public void onBindViewHolder(final ContactsViewHolder vh, final int position) {
        MemberBean bean = mList.get(position);
        String relation = bean.getRelation();
        boolean canEdit = bean.isCanEdit();
        String account = bean.getAccount();
        int flag = bean.getFlag();
        showHeadIcon(vh.ivHeadImg,account,relation);
        Log.e(TAG,"position:"+position+"  relation:" + relation+" flag:"+flag);
        // Example with relation "Dad": in mode 1, flag 2 gives me + "(Dad)" + main_acc; in mode 0,
        // flags 0 and 2 both give "(" + me + ")Dad", and other flags leave "Dad".
        if(itemViewType==1) {
            if (flag ==0) {//自己
                relation = activity.getString(R.string.me) + "(" + relation + ")";
            } else if (flag ==2) {//自己并且是主账号
                relation = activity.getString(R.string.me) + "(" + relation + ")" + activity.getString(R.string.main_acc);
            } else if (flag ==1) {//主账号
                relation = activity.getString(R.string.main_acc) + "(" + relation + ")";
            }
        }else{
            if (flag == 0 || flag == 2) {
                relation =  "(" + activity.getString(R.string.me) + ")" + relation;
            }
        }
        vh.tvName.setText(relation);
        account = MiscUtil.getNumber(account);
        // In mode 0 the number gets the localized phone label in front.
        if(itemViewType==0)
            account= activity.getString(R.string.phone) + account;
        if(itemViewType==0) {
            vh.tvEdit.setText(R.string.edit);
        }else{
            vh.tvEdit.setText(R.string.delete);
        }

        // Reset on every bind because holders are recycled. Example: rows fixed, fixed, editable,
        // editable show the header only at index 2.
        vh.tvGroup.setVisibility(View.GONE);
        vh.tvPhoneNum.setText(account);
        if(canEdit){
            if (position > 0 && !mList.get(position - 1).isCanEdit()){
                vh.tvGroup.setVisibility(View.VISIBLE);
                String str= activity.getString(R.string.diy_white_list);
                if(itemViewType==1)
                    str= activity.getString(R.string.diy_white_list);
                vh.tvGroup.setText(R.string.contacts);
            }
            vh.tvEdit.setVisibility(View.VISIBLE);
            doDelete(position, vh.tvEdit);
        }else{
            // Non-editable rows get no action text and no delete listener.
            vh.tvEdit.setVisibility(View.GONE);
        }
        
    }

    private void showHeadIcon(ImageView ivHeadImg, String account, String relation) {
        // The avatar file is imagePath plus the bare number. A missing or undecodable file shows
        // the layout's default picture, not the one of the contact this row showed before.
        ivHeadImg.setImageResource(R.drawable.ic_bodyg_selected);
        String path = ConstantParams.imagePath + MiscUtil.getNumber(account);
        File file = new File(path);//新建一个文件对象
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null)
                ivHeadImg.setImageBitmap(bitmap);
        }
    }

    /**
     * The listener captures the bound position and reads the member at that index when clicked.
     * Taps do nothing while no delete listener is set.
     */
    private void doDelete(final int position, TextView tvEdit) {
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberBean memberBean = mList.get(position);
                if(deleteListener!=null) {
                    deleteListener.onDelete(memberBean,position);
                }
            }
        });
    }
    
    @Override
    public ContactsViewHolder onCreateViewHolder(ViewGroup vg, int viewType) {
        Context context = vg.getContext();
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact, vg, false);

        return new ContactsViewHolder(view, itemClickListener, mClickLongListener);
    }

    public void setOnItemLongClickListener(BaseViewHolder.RecyclerItemLongClickListener mClickLongListener) {
        this.mClickLongListener = mClickLongListener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setItemViewType(int itemViewType){
        this.itemViewType = itemViewType;
    }

    public void setOnItemClickListener(BaseViewHolder.RecyclerItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }
}
