/*
 * Fetches the member list for one pid on a background thread and builds a map of MemberBean keyed
 * by account from the JSON reply. doInBackground only makes the HttpUtils call. onPostExecute runs
 * on the UI thread and reads three sections in this order: "list", then "cus_wl", then
 * "invitation". Because each section uses put, a later section replaces an earlier entry for the
 * same account. The OnGetMembers listener must be set before the task finishes; it gets
 * getMemberAccount per "list" key and then a single getMember call, even on non-200 status or a
 * parse error.
 */
package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.bean.MemberBean;
import com.jalvano.bodyguard.utils.HttpUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMemberTask extends AsyncTask<String, Void, CSSResult<Integer, String>> {
	private static final String TAG = GetMemberTask.class.getSimpleName();
	private Context mContext;
	private String mPid;
	private OnGetMembers mOnGetMembers;

	public GetMemberTask(Context mContext, String mPid) {
		this.mContext = mContext;
		this.mPid = mPid;
	}

	@Override
	protected CSSResult<Integer, String> doInBackground(String... params) {
		return HttpUtils.newInstance(mContext).getFamilyMember(mPid);
	}

	@Override
	protected void onPostExecute(CSSResult<Integer, String> result) {
		super.onPostExecute(result);
		int status = result.getStatus();
		HashMap<String, MemberBean> memberMap = new HashMap<String, MemberBean>();
		// Stays "" unless the reply has a "list" object, so getMember can receive an empty "me".
		String me = "";
		if (status == 200) {
			String json = result.getResp();
			Log.e(TAG, "json:" + json);
			try {
				JSONObject jsonObj = new JSONObject(json);
				JSONObject list_obj = jsonObj.optJSONObject("list");
				JSONObject cuswl_obj = jsonObj.optJSONObject("cus_wl");
				// 邀请的手机号
				JSONArray invitation_arrs = jsonObj.optJSONArray("invitation");

				if (list_obj != null) {
					Iterator<String> iterator = list_obj.keys();
					// 当前手机号
					me = jsonObj.optString("me");
					// 动管理员的账号
					String primary = jsonObj.optString("primary");
					while (iterator.hasNext()) {
						String accountCode = iterator.next();
						// Called before the bean is built, once for each key of "list" only;
						// "cus_wl" and invited accounts are never passed here.
						if (mOnGetMembers != null) {
							mOnGetMembers.getMemberAccount(mContext, accountCode);
						}
						// optString yields "" for a missing key, so relation ends up "" rather
						// than null.
						String relationship = list_obj.optString(accountCode);
						if ("".equals(relationship) || relationship == null) {
							relationship = "";
						}
						MemberBean userBean = new MemberBean();
						userBean.setAccount(accountCode);
						userBean.setRelation(relationship);
						userBean.setCanEdit(false);
						// The both-match case is tested first so it wins, e.g. me "a" and primary
						// "a" gives flag 2. Only me gives 0, only primary gives 1, anyone else
						// gives 4.
						if (accountCode.equals(me) && accountCode.equals(primary)) {
							userBean.setFlag(2);
						} else if (accountCode.equals(me)) {
							userBean.setFlag(0);
						} else if (accountCode.equals(primary)) {
							userBean.setFlag(1);
						} else {
							userBean.setFlag(4);
						}
						memberMap.put(accountCode, userBean);
					}
				}

				// Entries here are editable with flag 4, and they replace a "list" entry with the
				// same account.
				if (cuswl_obj != null) {
					Iterator<String> iterator = cuswl_obj.keys();
					while (iterator.hasNext()) {
						String accountCode = iterator.next();
						String relationship = cuswl_obj.optString(accountCode);
						MemberBean userBean = new MemberBean();
						userBean.setAccount(accountCode);
						userBean.setRelation(relationship);
						userBean.setCanEdit(true);
						userBean.setFlag(4);
						memberMap.put(accountCode, userBean);
					}

				}
				// 邀请
				if (invitation_arrs != null) {
					// Invited numbers get flag 3, and their relation is the invite_member string
					// rather than a value from the server.
					for (int i = 0; i < invitation_arrs.length(); i++) {
						String account = invitation_arrs.getString(i);
						MemberBean userBean = new MemberBean();
						userBean.setAccount(account);
						userBean.setRelation(mContext.getString(R.string.invite_member));
						userBean.setCanEdit(true);
						userBean.setFlag(3);
						memberMap.put(account, userBean);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		if (mOnGetMembers != null) {
			mOnGetMembers.getMember(mContext, status, mPid, me, memberMap);
		}
	}

	public void setOnGetMembers(OnGetMembers mOnGetMembers) {
		this.mOnGetMembers = mOnGetMembers;
	}

	public interface OnGetMembers {
		/**
		 * call it iterate to account list
		 */
		void getMemberAccount(Context context, String account);

		void getMember(Context mContext, int code, String pid, String me, HashMap<String, MemberBean> members);
	}
}
