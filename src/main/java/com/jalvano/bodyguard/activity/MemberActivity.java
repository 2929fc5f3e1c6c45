/*
 * Shows the device's member list and lets the user add, edit and delete whitelist entries. Each
 * onResume runs GetMemberTask, whose getMember callback hands the server map to doMemberList.
 * doMemberList orders the rows as host, secondary, fixed members, then editable whitelist entries,
 * and gives them to ContactsAdapter. The add/edit and delete dialogs change mList at once and
 * queue each change in syncList with an action code. startSyncList sends the whole queue through
 * EditWhiteListTask, and editResult empties it only on status 200, while a progress dialog covers
 * each network call.
 */
package com.jalvano.bodyguard.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendatro.oauth.MiscUtil;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.adapter.BaseViewHolder;
import com.jalvano.bodyguard.adapter.ContactsAdapter;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.MemberBean;
import com.jalvano.bodyguard.dialog.AlertDialog_AddWhiteList;
import com.jalvano.bodyguard.dialog.BaseDialog;
import com.jalvano.bodyguard.intf.OnDoubleStringResultListener;
import com.jalvano.bodyguard.intf.OnItemDeleteClickListener;
import com.jalvano.bodyguard.runnable.GetMemberTask;
import com.jalvano.bodyguard.task.EditWhiteListTask;
import com.jalvano.bodyguard.utils.CheckUtil;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MemberActivity extends BaseActivity implements View.OnClickListener, BaseViewHolder.RecyclerItemClickListener, GetMemberTask.OnGetMembers, OnItemDeleteClickListener, EditWhiteListTask.OnCallBackResult {

    private ContactsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Rows shown by the adapter, in the order built by doMemberList; the dialogs change it locally
     * before the server has confirmed anything.
     */
    private ArrayList<MemberBean> mList = new ArrayList();
    /**
     * Pending changes the server has not yet accepted: removed beans carry action 1 and new beans
     * action 2. It is cleared only when a sync returns 200, so after a failure the same entries
     * are sent again with the next change.
     */
    private ArrayList<MemberBean> syncList = new ArrayList<>();

    private String currentID;  //设备ID

    private ProgressDialog mProgressDialog; //提示框

    private static final String TAG = MemberActivity.class.getSimpleName();
    private HashMap<String, MemberBean> currentMemberMap;

    /**
     * Row limit for adding: 20, or the current row count when the server list is longer, which
     * then blocks adding until rows are removed.
     */
    private int maxMemberSize = 20;
    /**
     * Count of leading rows that are not editable whitelist entries (host, secondary and fixed
     * members); whitelist rows start at this index.
     */
    private int unWhiteSize;
    private int deletPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_member);
        DemoApplication.getInstance().activities.add(this);
        initToolBar();
        // initView must run before initData, because initData configures mRecyclerView.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so local rows are replaced by the server's list each time the
        // screen comes back to the foreground.
        getMemberFromServer();
    }


    /**
     * 从服务器获取成员列表
     */
    private void getMemberFromServer() {
        showProgressDialog(R.string.wait, true);
        GetMemberTask task = new GetMemberTask(this, currentID);
        task.setOnGetMembers(this);
        task.execute();
    }


    private void initData() {
        currentID = DemoApplication.getInstance().deviceId;
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new ContactsAdapter(this);
        mAdapter.setItemViewType(1);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemDeleteClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Rebuilds mList from the server map. Only flags 0, 1, 2 and 4 are kept, and a flag 4 bean
     * goes to the editable whitelist only when isCanEdit is true. If several beans carry host
     * flags, the last one iterated wins, so HashMap iteration order decides which one is shown.
     */
    private void doMemberList(HashMap<String, MemberBean> memberMap) {
        Log.e(TAG, "memberMap:" + memberMap);
        mList.clear();
        Set<String> set = memberMap.keySet();
        Iterator<String> iter = set.iterator();
        String key;
        MemberBean memberBean, firBean = null, secBean = null;
        int flag, i = 0;
        boolean canEdit;
        ArrayList<MemberBean> member = new ArrayList<>(); //除主副机以外的普通成员
        ArrayList<MemberBean> whiteList = new ArrayList<>(); //所有的白名单
        while (iter.hasNext()) {
            key = iter.next();
            memberBean = memberMap.get(key);
            flag = memberBean.getFlag();
            if (flag == 0||flag== 2) {  //第一个白名单固定为：主机
                firBean = memberBean;
            } else if (flag == 1) { //第二个白名单固定为：副机
                secBean = memberBean;
            } else if (flag == 4) { //从第三个白名单开始增加
                canEdit = memberBean.isCanEdit();
                if (!canEdit) member.add(memberBean);
                else whiteList.add(memberBean);
            }
        }
        //白名单不能有重复
        int whiteSize = whiteList.size();
        if (whiteSize != 0) {
            // Drops each whitelist entry whose number, normalised by MiscUtil.getNumber, matches
            // the host, the secondary or any fixed member. After a removal, i-- cancels the loop's
            // i++ so the entry that slid into slot i is checked. For example, removing index 1 of
            // [A,B,C] leaves C at index 1, which is checked next.
            for (int j, size; i < whiteList.size(); i++) {
                MemberBean whiteBean = whiteList.get(i);
                String firNum, secNum, whiteNum = MiscUtil.getNumber(whiteBean.getAccount());
                if (firBean != null) {
                    firNum = MiscUtil.getNumber(firBean.getAccount());
                    if (firNum.equals(whiteNum)) {
                        whiteList.remove(i);
                        i--;
                        continue;
                    }
                }
                if (secBean != null) {
                    secNum = MiscUtil.getNumber(secBean.getAccount());
                    if (secNum.equals(whiteNum)) {
                        whiteList.remove(i);
                        i--;
                        continue;
                    }
                }
                size = member.size();
                if (size != 0) {
                    // One match is enough to remove the entry; break ends this scan and the outer
                    // loop rechecks slot i.
                    for (j = 0; j < size; j++) {
                        MemberBean memberBean1 = member.get(j);
                        String memberNum = MiscUtil.getNumber(memberBean1.getAccount());
                        if (memberNum.equals(whiteNum)) {
                            whiteList.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }
        }
        // Both slots are inserted even when null, so index 2 exists for addAll; null slots are
        // then removed.
        mList.add(0, firBean);
        mList.add(1, secBean);
        mList.addAll(2, member);
        mList.removeAll(Collections.singleton(null));
        unWhiteSize = mList.size();
        mList.addAll(unWhiteSize, whiteList);
        mList.remove(null);
        // Example: 1 host, 1 secondary, 3 fixed and 4 whitelist rows give unWhiteSize 5 and 9
        // rows. maxMemberSize then stays 20, and the adapter is told 20 - 5 = 15 whitelist slots.
        if (mList.size() > 20) maxMemberSize = mList.size();
        else maxMemberSize = 20;
        mAdapter.setUnWhiteSize(unWhiteSize, maxMemberSize - unWhiteSize);
        mAdapter.setList(mList);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_members);
    }

    private void initToolBar() {
        TextView mTitleName = (TextView) findViewById(R.id.title_name);
        mTitleName.setText(R.string.members);
        ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(this);
        ImageView mTitleAdd = (ImageView) findViewById(R.id.title_more);
        mTitleAdd.setImageResource(R.drawable.ic_add);
        mTitleAdd.setPadding(0, 0, 10, 0);
        mTitleAdd.setVisibility(View.VISIBLE);
        mTitleAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_more:
                addWhiteList();
                break;
        }
    }

    private void addWhiteList() {
        Log.e(TAG, "addWhiteList ");
        // Adding is allowed only below the limit, so with the default of 20 a list of 20 rows
        // shows the full toast. Passing null and -1 puts the dialog in add mode.
        if (mList.size() < maxMemberSize) showEditMembersDialog(R.string.add_white_list, R.string.add, null, -1);
        else ToastUtil.show(getBaseContext(), R.string.contact_list_full);
    }


    @Override
    public void getMember(Context context, int status, String pid, String currentAccount, HashMap<String, MemberBean> map) {
        //隐藏等待框
        dismissProgressDialog();
        // A 200 with a null map leaves the current rows unchanged; the progress dialog is
        // dismissed in every case.
        if (status == 200) {
            if (map != null) doMemberList(map);
        } else {
            ToastUtil.show(this, getString(R.string.update_member_list_fail));
        }
    }

    @Override
    public void getMemberAccount(Context context, String account) {

    }

    /**
     * Reuses one dialog instance. show() can throw once the window is gone, so that failure is
     * only logged.
     */
    protected void showProgressDialog(final int messageRes, boolean cancelable) {
        if (mProgressDialog == null) mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setMessage(getString(messageRes));
        try {
            if (!mProgressDialog.isShowing()) mProgressDialog.show();
        } catch (Exception e) {
            Log.e("", "activity no running");
        }
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog == null) return;
        if (mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception localException) {
            }
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        // Only editable whitelist rows open the editor; clicks on fixed rows are ignored.
        MemberBean bean = mList.get(postion);
        boolean canEdit = bean.isCanEdit();
        if (canEdit) {
            Log.e(TAG, "onItemClick " + postion);
            showEditMembersDialog(R.string.modify_white_list, R.string.modify, bean, postion);
        }
    }

    @Override
    public void onDelete(MemberBean memberBean, int position) {
        Log.e(TAG, "onDelete " + position);
        boolean canEdit = memberBean.isCanEdit();
        if (canEdit) {
            showDeleteDilog(memberBean);
        }
    }

    /**
     * Asks for confirmation, naming the row's relation, or the text "null" when the relation is
     * empty.
     */
    private void showDeleteDilog(final MemberBean bean) {
        final BaseDialog dialog = new BaseDialog(this);
        dialog.setTitle(R.string.prompt);
        dialog.setMessage(String.format(getString(R.string.delete_member_from_list), TextUtils.isEmpty(bean.getRelation()) ? "null" : bean.getRelation()));
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row leaves the list at once and the delete is queued before the sync runs.
                // If the sync fails, the row stays hidden until the next reload from the server.
                bean.setAction(1);
                syncList.add(bean);
                mList.remove(bean);
                mAdapter.setList(mList);
                dialog.dismiss();
                startSyncList();
            }
        });
    }

    /**
     * Shared by add (bean null, position -1) and edit (bean and its row index). The listener
     * checks the name for illegal characters and checks the name and number against mList. It then
     * replaces the edited bean with a new editable flag 4 bean carrying action 2 and starts a
     * sync.
     */
    public void showEditMembersDialog(int title, int posText, final MemberBean bean, final int position) {
        final AlertDialog_AddWhiteList alertDialog_addWhiteList = new AlertDialog_AddWhiteList(this, bean);
        alertDialog_addWhiteList.setTitle(title);
        alertDialog_addWhiteList.setPositiveButton(posText);
        alertDialog_addWhiteList.setOnPositiveButtonClickListener(new OnDoubleStringResultListener() {
            @Override
            public void onResult(String str1, String no) {
                Log.e(TAG, "addWhiteList name=" + str1 + "  no=" + no);
                String inserName = str1;
                String inserNum = no;
                int size, i;
                String name, account;
                MemberBean memberBean;
                boolean charIllegal = CheckUtil.isCharIllegal(inserName);
                if (!charIllegal) {
                    size = mList.size();
                    boolean needDelete = true;
                    // Rejects an exact duplicate of another row and, when adding, any existing
                    // number. It also rejects a name used on another row; skipping i == position
                    // lets an edited row keep its own name and number. In add mode position is -1,
                    // so every row is compared.
                    for (i = 0; i < size; i++) {
                        memberBean = mList.get(i);
                        name = memberBean.getRelation();
                        account = MiscUtil.getNumber(memberBean.getAccount());
                        if (i != position && inserNum.equals(account) && inserName.equals(name)) {
                            ToastUtil.show(getBaseContext(), getString(R.string.member_exists));
                            return;
                        } else if (bean == null && inserNum.equals(account)) {
                            ToastUtil.show(getBaseContext(), getString(R.string.phone_number_exists));
                            return;
                        } else if (i != position && inserName.equals(name)) {
                            ToastUtil.show(getBaseContext(), getString(R.string.name_repeated));
                            return;
                        }
                    }
                    // In edit mode, an unchanged entry just closes the dialog. When only the name
                    // changed, the old bean is not queued for deletion, so the queue gets only the
                    // new bean with the same number. These checks compare raw accounts, while the
                    // loop above compares normalised numbers.
                    if (bean != null) {
                        if (bean.getAccount().equals(inserNum) && bean.getRelation().equals(inserName)) {
                            alertDialog_addWhiteList.dismiss();
                            return;
                        } else if (bean.getAccount().equals(inserNum)) {
                            needDelete = false;
                        }
                    }
                    MemberBean newBean = new MemberBean();
                    newBean.setRelation(inserName);
                    newBean.setAccount(inserNum);
                    newBean.setCanEdit(true);
                    newBean.setFlag(4);
                    newBean.setAction(2);
                    mList.remove(bean);
                    // The new or edited row is appended, so an edited row moves to the end of the
                    // list instead of keeping its position.
                    mList.add(newBean);
                    // The old bean is queued before the new one, so its delete comes ahead of the
                    // add in the sent list.
                    if (bean != null && needDelete) {
                        bean.setAction(1);
                        syncList.add(bean);
                    }
                    syncList.add(newBean);
                    mAdapter.setList(mList);
                    startSyncList();
                } else ToastUtil.show(getBaseContext(), getString(R.string.input_ill_char));
            }
        });
    }


    /**
     * Sends the whole pending queue, including entries left over from an earlier failed sync.
     */
    private void startSyncList() {
        showProgressDialog(R.string.sync_ing, true);
        String pid = DemoApplication.getInstance().deviceId;
        EditWhiteListTask task = new EditWhiteListTask(getBaseContext(), pid);
        task.setParams(syncList);
        task.setOnCallBackResult(this);
        task.execute();

    }

    @Override
    public void editResult(int status, String resp) {
        Log.wtf("editResult:" + status, "resp:" + resp);
        dismissProgressDialog();
        if (status == 200) {
            // Only success empties the queue. On failure mList keeps the local change, while the
            // queued entries wait for the next sync.
            syncList.clear();
        } else ToastUtil.show(getBaseContext(), getString(R.string.contacts_sync_fail));
    }
}
