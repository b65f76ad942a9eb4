/*
 * Form screen for entering a delivery address. The launching intent's extras choose between add
 * and edit wording. Each row forwards taps to its text field, and a picker listener fills the area
 * text. saveBtn validates the fields before acting, and it reads the add/edit choice from the save
 * button's label rather than from the status flag.
 */
package com.example.homemall.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.utils.ToastUtils;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.view.addresspicker.AddressListener;

public class ManageAddressActivity extends CommonActivity {
	EditText textName;
	EditText textPhone;
	EditText textDes;
	Switch mSwitch;
	TextView textArea;
	Button mButton;
	/**
	 * True selects the add wording. It stays false, so the edit wording is used, when the intent
	 * has no extras or no "addressStatus" key.
	 */
	boolean status;
	String data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_address, R.layout.layout_toolbar_normal);
		setUserViewMarginTop(SystemUtils.dip2px(mCommonContext, 44));
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			data = bundle.getString("edit_address");
			status = bundle.getBoolean("addressStatus");
		}
		setCenterTitle(status ? "添加收货地址" : "修改收货地址");
		textName = (EditText) findViewById(R.id.text_name);
		textPhone = (EditText) findViewById(R.id.text_phone);
		textArea = (TextView) findViewById(R.id.text_area);
		textDes = (EditText) findViewById(R.id.text_des);
		mSwitch = (Switch) findViewById(R.id.switch_default);
		mButton = (Button) findViewById(R.id.button_save);
		initViews();
		mButton.setText(status ? "保存地址" : "修改地址");
	}

	private void initViews() {
		findViewById(R.id.layout_name).setOnClickListener(v -> showSoftInputFromWindow(textName));
		findViewById(R.id.layout_phone).setOnClickListener(v -> showSoftInputFromWindow(textPhone));
		findViewById(R.id.layout_des).setOnClickListener(v -> showSoftInputFromWindow(textDes));
		// The listener is given the area TextView so the chosen region is written straight into
		// it, and saveBtn later reads that text as the area.
		AddressListener addressListener = new AddressListener(mCommonActivity,textArea,"选择地址");
		findViewById(R.id.layout_area).setOnClickListener(addressListener);
		findViewById(R.id.layout_default).setOnClickListener(v -> {
		});

	}

	/**
	 * Checks run in a fixed order and stop at the first failure: empty name, phone, area and
	 * detail, then phone format. A bad phone format is shown as an error on the field instead of a
	 * toast. Only the area is trimmed, so a name made only of spaces passes the empty check.
	 */
	public void saveBtn(View view) {
		String name = textName.getText().toString();
		String phone = textPhone.getText().toString();
		String area = textArea.getText().toString().trim();
		String des = textDes.getText().toString();
		if (TextUtils.isEmpty(name)) {
			ToastUtils.toast("收货人不能为空");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.toast("联系号码不能为空");
			return;
		}
		if (TextUtils.isEmpty(area)) {
			ToastUtils.toast("请选择地区");
			return;
		}
		if (TextUtils.isEmpty(des)) {
			ToastUtils.toast("详细地址不能为空");
			return;
		}
		if(!isPhoneNumber(phone)){
			textPhone.setError("输入手机号码错误");
			return;
		}

		// The label was set from status in onCreate, so this branch follows the same add/edit
		// choice.
		if (mButton.getText().toString().equals("修改地址")) {
			ToastUtils.toast("修改地址");
		} else {
			ToastUtils.toast("保存地址");
		}
	}

	public void showSoftInputFromWindow(EditText editText) {
		// Focus is granted and requested first, since the input method shows the keyboard for the
		// focused view.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	public boolean isPhoneNumber(String number){
		// matches() needs the whole string to fit: eleven digits, starting with 1 and then one of
		// 3, 5, 7 or 8. So "13812345678" passes, while "12812345678" and the twelve-digit
		// "138123456789" fail.
		String regex="[1][3578]\\d{9}";
		return number.matches(regex);
	}
}
