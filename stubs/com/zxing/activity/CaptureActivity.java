/*
 * Stand-in for the camera QR scanner (com.zxing.activity.CaptureActivity). There is no camera
 * here: the user types the code's text into et_result, and btn_ok returns it as the "result"
 * extra with RESULT_OK, the scanner's contract. Back returns RESULT_CANCELED.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvano.bodyguard.R;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        final EditText etResult = (EditText) findViewById(R.id.et_result);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("result", etResult.getText().toString()));
                finish();
            }
        });
    }
}
