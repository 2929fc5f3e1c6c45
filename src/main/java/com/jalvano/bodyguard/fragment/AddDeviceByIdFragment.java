package com.jalvano.bodyguard.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.intf.OnAddDeviceByIdClickListener;

/**
 * Form for adding a device by its id and access key. The add button hands both, trimmed, to the
 * host activity, which checks them and starts the binding.
 */
public class AddDeviceByIdFragment extends Fragment {
	private OnAddDeviceByIdClickListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host implements the callback.
		mListener = (OnAddDeviceByIdClickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_add_device_by_id, container, false);
		final EditText etDevId = (EditText) layout.findViewById(R.id.et_devid);
		final EditText etAkey = (EditText) layout.findViewById(R.id.et_akey);
		layout.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onAddDeviceById(etDevId.getText().toString().trim(),
						etAkey.getText().toString().trim());
			}
		});
		return layout;
	}
}
