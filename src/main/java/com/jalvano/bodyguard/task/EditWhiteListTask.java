/*
 * Sends a batch of whitelist edits for one device in a single request. The caller creates the task
 * with the device id, calls setParams with the members and setOnCallBackResult with a callback,
 * then executes it. onPostExecute passes the status and reply unchanged to that callback, which
 * must be set beforehand since it is called without a null check; result must also be non-null
 * there.
 */
package com.jalvano.bodyguard.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.bean.MemberBean;
import com.jalvano.bodyguard.utils.HttpUtils;

import java.util.ArrayList;

/**
 * 编辑白名单成员
 */
public class EditWhiteListTask extends AsyncTask<String, Void, CSSResult<Integer, String>> {

    /* 删除成员 */
    public static final int ACTION_DELETE = 1;

    /* 添加和更新成员 */
    public static final int ACTION_UPDATE = 2;

    private OnCallBackResult mCallBackResult;

    private Context mContext;

    private String mPid;
    private String mMemberParams;

    public EditWhiteListTask(Context context, String pid) {
        this.mContext = context;
        this.mPid = pid;
    }

    /**
     * Encodes each member as action,account,relation and joins members with '|'; for example, two
     * members give "1,a,x|2,b,y" once the trailing '|' is cut. The list must hold at least one
     * member, since an empty buffer makes substring(0, -1) throw.
     */
    public void setParams(ArrayList<MemberBean> list) {

        StringBuffer buffer = new StringBuffer();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MemberBean bean = list.get(i);
            buffer.append(bean.getAction()).append(",");
            buffer.append(bean.getAccount()).append(",");
            buffer.append(bean.getRelation()).append("|");
        }

        String params = buffer.toString();
        this.mMemberParams = params.substring(0, params.length() - 1);
        Log.wtf("mMemberParams", "" + mMemberParams);
    }

    @Override
    protected CSSResult<Integer, String> doInBackground(String... strings) {

        return HttpUtils.newInstance(mContext).editWhiteListMulti(mPid, mMemberParams);
    }

    @Override
    protected void onPostExecute(CSSResult<Integer, String> result) {
        super.onPostExecute(result);

        int status = result.getStatus();
        String resp = result.getResp();
        mCallBackResult.editResult(status, resp);
    }

    public void setOnCallBackResult(OnCallBackResult callBackResult) {
        this.mCallBackResult = callBackResult;
    }

    // 定义回调方法
    public interface OnCallBackResult {
        /**
         * Receives the status code and the reply body exactly as the request returned them.
         */
        void editResult(int status, String resp);
    }
}
