/*
 * Sets the title bar to the About text, with a visible back button that finishes the screen, then
 * shows the version label followed by the package's versionName.
 */
package com.jalvano.bodyguard.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvano.bodyguard.R;

/**
 * Shows the app's version name, as the package manager reports it.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(R.string.about);
		View titleBack = findViewById(R.id.title_back);
		titleBack.setVisibility(View.VISIBLE);
		titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tvVersion = (TextView) findViewById(R.id.tv_version);
		try {
			// Flags 0 are enough to read versionName. If the lookup fails, the version view keeps
			// whatever text the layout gives it.
			tvVersion.setText(getString(R.string.version) + " "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed.
			e.printStackTrace();
		}
	}
}
