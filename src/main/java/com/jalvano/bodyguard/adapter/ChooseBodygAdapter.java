/*
 * Lists the user's devices, one inflated row per DeviceInfo. Each row shows a display name, an
 * oval avatar from the SD card when one exists, and a role label taken from the device group.
 */
package com.jalvano.bodyguard.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.bean.DeviceInfo;
import com.jalvano.bodyguard.utils.BitmapUtil;

import java.util.ArrayList;

public class ChooseBodygAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<DeviceInfo> list;

    public ChooseBodygAdapter(Activity activity, ArrayList<DeviceInfo> list) {
        this.activity = activity;
        this.list = list;
    }
    
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View arg1, ViewGroup parent) {
        // Inflates a new row on every call; the recycled view argument is ignored.
        View view = activity.getLayoutInflater().inflate(R.layout.choosebodyg_list_item, null);
        DeviceInfo deviceInfo = list.get(position);
        String devname=null;
        // The empty-string check comes before the null check, but equals on a literal never
        // throws, so a null name also falls back to the device id.
        if("".equals(deviceInfo.name)||deviceInfo.name==null)
        {
            devname= deviceInfo.id;
        }else{
            devname=deviceInfo.name;
        }
        ImageView imgHead = (ImageView) view.findViewById(R.id.img_head);
        // The avatar is looked up by device id; if none is found, the layout's default image
        // stays.
        Bitmap bitmap = BitmapUtil.getBitmapFromSdCard(deviceInfo.id);
        if(bitmap!=null) {
            imgHead.setImageBitmap(BitmapUtil.getOvalBitmap(bitmap));
        }
        TextView name = (TextView) view.findViewById(R.id.textView1);
        name.setText(devname);
        TextView devtype = (TextView) view.findViewById(R.id.dev_type);
        // Only the exact value "Group" gives the follow label; any other value, null included,
        // gives master.
        if("Group".equals(deviceInfo.getDevGroup()))
        {
            devtype.setText(R.string.follow);
        }else{
            devtype.setText(R.string.master);
        }

        return view;
    }

}
