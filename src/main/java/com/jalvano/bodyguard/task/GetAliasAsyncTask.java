/*
 * Fetches the family member data for the current device and, when an alias can be read from it,
 * saves it as that device's relation in preferences and shows it in the given EditText. The field
 * is set in onPostExecute, on the UI thread, because Android views may only be changed there.
 */
package com.jalvano.bodyguard.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.JsonUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;

/**
 * 获取设置的关系
 * */
public class GetAliasAsyncTask extends AsyncTask<String, Void, CSSResult<Integer, String>> {
    private Context context;
    private final EditText etRelation;

    public GetAliasAsyncTask(Context context, EditText etRelation) {
        this.context = context;
        this.etRelation = etRelation;
    }

    @Override
    protected CSSResult<Integer, String> doInBackground(String... strings) {
        return HttpUtils.newInstance(context).getFamilyMember(DemoApplication.getInstance().deviceId);
    }

    @Override
    protected void onPostExecute(CSSResult<Integer, String> result) {
        super.onPostExecute(result);
        // A null result, a status other than 200 or an empty alias leave both the stored relation
        // and the field untouched.
        if (result == null)
            return;
        int status = result.getStatus();
        if (status == 200) {
            Log.e("", "result:" + result.getResp());
            String alias = JsonUtils.getAliasFromFamilyMember(result.getResp());
            Log.e("", "get alias from srv:" + alias);
            if (!TextUtils.isEmpty(alias)) {
                SharepreUtils.getInstance(context).storeRelation(DemoApplication.getInstance().deviceId, alias);
                etRelation.setText(alias);
            }
        }
    }
}
