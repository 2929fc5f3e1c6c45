/*
 * Lets the user set a relation name for the item whose id arrives in the "id" extra, sends it, and
 * returns to ChooseBGActivity. A text watcher keeps the Next button enabled only for 1 to 15
 * characters. Next, or the GO key, shows a progress dialog, and updateRelation posts the id and
 * name from a worker thread, then handles the reply back on the main thread. Back, the title arrow
 * and a successful send all open ChooseBGActivity and finish this one, and
 * SetAliasActivity_ViewBinding fills the annotated fields and click handlers.
 */
package com.jalvano.bodyguard.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.HashMap;

public class SetAliasActivity extends BaseActivity {

    @BindView(R.id.next)
    View mNext;
    @BindView(R.id.editText)
    EditText mEtRelation;
    /**
     * Target id from the intent extra, put into the request unchanged next to the alias.
     */
    private String id;
    @BindView(R.id.title_back)
    View mTitleBack;
    @BindView(R.id.title_name)
    TextView mTitleName;
    /**
     * Replaced by a new dialog on each call to next().
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alias);
        // Reads the extra and sets the title before the listeners below are attached.
        initTitleAndView();
        mEtRelation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than 15 characters warns on each edit and greys Next: typing a 16th
                // character disables it, and deleting that character enables it again.
                if (s.length() > 15) {
                    ToastUtil.show(SetAliasActivity.this, R.string.relation_long);
                    mNext.setClickable(false);
                    mNext.setBackgroundResource(R.drawable.bg_shape_grey_corners);
                } else if ("".equals(s.toString())) {
                    mNext.setClickable(false);
                    mNext.setBackgroundResource(R.drawable.bg_shape_grey_corners);

                } else {
                    mNext.setClickable(true);
                    mNext.setBackgroundResource(R.drawable.selector_register);
                }
            }
        });
        mEtRelation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The GO key hides the keyboard and calls next() directly, under the Next
                // button's rule: only 1 to 15 characters are submitted.
                int length = v.getText().length();
                if (actionId == EditorInfo.IME_ACTION_GO && length > 0 && length <= 15) {
                    // to hide keyboard
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    next();
                    return true;
                }
                return false;
            }
        });

    }
    private void initTitleAndView() {
        // id is null when the extra is absent, and it is sent as it is.
        id = getIntent().getStringExtra("id");
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleName.setText(R.string.relation);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_set_alias, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.next)
    public void next() {
        // A new dialog is made per submit; it is dismissed on failure, and on success before the
        // activity finishes.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.uploading));
        progressDialog.show();
        updateRelation();
    }
    @OnClick(R.id.title_back)
    public void titleBack() {
        // The title arrow goes to ChooseBGActivity instead of plain back navigation.
        Intent intent = new Intent(this, ChooseBGActivity.class);
        startActivity(intent);
        finish();
    }

    private void updateRelation() {
        // The text is read on the main thread before the worker starts, so the worker never
        // touches the EditText.
        final String relation = mEtRelation.getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> dict = new HashMap<>();
                dict.put("id", id);
                dict.put("alias", relation);
                // The network call blocks this worker thread rather than the UI thread.
                final CSSResult<Integer, String> sendAlias = HttpUtils.newInstance(SetAliasActivity.this).sendAlias(dict);
                // The reply is handled back on the main thread, where the dialog, toasts and
                // navigation may be touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result counts as a failure, like any status other than 200.
                        if (sendAlias != null && sendAlias.getStatus() == 200) {
                            progressDialog.dismiss();
                            ToastUtil.show(SetAliasActivity.this, R.string.setAliasSuccess);
                            Intent intent = new Intent(SetAliasActivity.this, ChooseBGActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.show(SetAliasActivity.this, R.string.setAliasFail);
                            if (progressDialog!=null){
                            progressDialog.dismiss();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Back is consumed and opens ChooseBGActivity instead of only finishing; other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, ChooseBGActivity.class);
            startActivity(intent);
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
