/*
 * Collects a user's first name, surname, gender and three list-backed fields (e-mail, birthday,
 * city), then moves on to ChooseBGActivity. onCreate seeds the list adapter with three label and
 * placeholder rows, and submit reads those rows back by position, so the row order in onCreate and
 * the indexes in submit must stay matched. Gender lives in a field that the radio group updates.
 * Only the first name is checked before the screen is left.
 */
package com.jalvano.bodyguard.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.adapter.RegInfoAdapter;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.RegInfo;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.listView1)
    ListView mListView;

    @BindView(R.id.title_back)
    View mTitleBack;

    @BindView(R.id.title_name)
    TextView mTitleName;

    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup;

    @BindView(R.id.editText1)
    EditText etFirstName;

    @BindView(R.id.editText2)
    EditText etSuperName;

    @BindView(R.id.submit)
    View submit;

    /**
     * Created and shown by uploadInfo, then dismissed by start, which submit calls straight after
     * it.
     */
    private ProgressDialog uploadDialog;
    private RegInfoAdapter regInfoAdapter;
    private ArrayList<RegInfo> reglist = new ArrayList<RegInfo>();

    /**
     * Starts as male, so gender has a value even if the radio group is never touched.
     */
    private String gender = "male";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        DemoApplication.getInstance().activities.add(this);

        // Row 0 is e-mail, row 1 birthday and row 2 city; submit reads them back with getPosText
        // at these same positions.
        reglist.add(new RegInfo("E-Mail","user@domain"));
        reglist.add(new RegInfo("Birthday","01/01/1990"));
        reglist.add(new RegInfo("City","city/country"));

        inittitleBar();
        regInfoAdapter = new RegInfoAdapter(this,reglist);
        mListView.setAdapter(regInfoAdapter);
        
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only radio0 and radio2 change gender; any other checked id keeps the previous
				// value.
				switch (checkedId) {
				case R.id.radio0:
					gender = "male";
					break;
				case R.id.radio2:
					gender = "female";
					break;

				default:
					break;
				}
			}
		});
    }
    
  //标题栏
    private void inittitleBar() {
        mTitleName.setText(R.string.userInfo);
        mTitleBack.setVisibility(View.VISIBLE);
    }
    
    @OnClick(R.id.title_back)
    public void titleBack(){
    	finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_info, menu);
        return true;
    }
    
    @OnClick(R.id.submit)
    public void submit(){
    	String userFirstName = etFirstName.getText().toString().trim();
    	
    	String userSuperName = etSuperName.getText().toString().trim();

    	String email = regInfoAdapter.getPosText(0);
    	String birth = regInfoAdapter.getPosText(1);
    	String city = regInfoAdapter.getPosText(2);
        // Only an empty first name after trimming blocks submission; for example "  " trims to ""
        // and shows the emptyName toast while staying on this screen.
        if (userFirstName.isEmpty()) {
            ToastUtil.show(UserInfoActivity.this,R.string.emptyName);
            return;
        }else{
            // uploadInfo must run first because start dismisses uploadDialog, which would not
            // exist yet if the order were swapped.
            uploadInfo();
            start();
        }
    }

    private void uploadInfo() {
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setCanceledOnTouchOutside(false);
        uploadDialog.setMessage(getString(R.string.uploading));
        uploadDialog.show();
    }

    private void start() {
        Intent intent = new Intent(this,ChooseBGActivity.class);
        startActivity(intent);
        uploadDialog.dismiss();
        finish();
    }
}
