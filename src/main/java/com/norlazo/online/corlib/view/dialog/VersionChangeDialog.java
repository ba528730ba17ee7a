/*
 * Shows a developer dialog for choosing the server environment. The three preset buttons report
 * types 1, 2 and 3. The custom button reports type 5 together with the edited server address, the
 * H5 address and the environment chosen in the radio group. The edit fields and radio group start
 * from values stored in AppPrefs, or fall back to the test defaults. The dialog saves nothing
 * itself; everything is passed to the listener.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ApiConfig;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.config.UrlConfig;

public class VersionChangeDialog extends Dialog implements RadioGroup.OnCheckedChangeListener
{
	private Context context;
	private TextView testButton;
	private TextView productButton;
	private TextView normalButton;
	private Button customButton;
	private ImageView closeView;
	private EditText serverEdit;
	private EditText h5Edit;
	private RadioGroup envRadioGroup;
	private onclickListener listener;
	/**
	 * This starts as envDev and changes only when a stored value is restored or the user picks a
	 * radio button.
	 */
	private String selectedEnv = ApiConfig.envDev;

	public VersionChangeDialog(Context context)
	{
		super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
		this.context = context;
		init();
	}

	public VersionChangeDialog(Context context, int theme)
	{
		super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
		this.context = context;
		init();
	}

	/**
	 * Runs from every constructor, before onCreate. It gives the window a half-transparent black
	 * background and stretches it to fill the screen (-1 is MATCH_PARENT in both directions).
	 */
	private void init()
	{
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(
		   ResourceIds.ColorRes2.black_alph_50));
		getWindow().setLayout(-1, -1);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutRes2.corelib_version_change);
		initViews();

	}

	private void initViews()
	{
		testButton = (TextView)findViewById(ResourceIds.IdRes.corelib_version_test);
		productButton = (TextView)findViewById(ResourceIds.IdRes.corelib_version_product);
		normalButton = (TextView)findViewById(ResourceIds.IdRes.corelib_version_normal);
		closeView = (ImageView)findViewById(ResourceIds.IdRes.close_iv);
		serverEdit = (EditText)findViewById(ResourceIds.IdRes.corelib_version_fwq);
		h5Edit = (EditText)findViewById(ResourceIds.IdRes.corelib_version_h5);
		customButton = (Button)findViewById(ResourceIds.IdRes.corelib_version_zdy_bt);
		envRadioGroup = (RadioGroup)findViewById(ResourceIds.IdRes.corelib_version_sing_rg);
		// The radio listener is attached before the stored selection is restored below, so check()
		// also triggers onCheckedChanged, which writes the same value into selectedEnv.
		envRadioGroup.setOnCheckedChangeListener(this);
		closeView.setOnClickListener(clickListener);
		testButton.setOnClickListener(clickListener);
		productButton.setOnClickListener(clickListener);
		normalButton.setOnClickListener(clickListener);
		customButton.setOnClickListener(clickListener);
		// A stored value that is null or empty falls back to the test host and test H5 base URL.
		String versionfwq = AppPrefs.getInstance(getContext()).getVersionChangeFwq();
		if (!TextUtils.isEmpty(versionfwq))
		{
			serverEdit.setText(versionfwq);
		}
		else
		{
			serverEdit.setText(ApiConfig.testAppHostUrl);
		}
		String versionh5 = AppPrefs.getInstance(getContext()).getVersionChangeH5();
		if (!TextUtils.isEmpty(versionh5))
		{
			h5Edit.setText(versionh5);
		}
		else
		{
			h5Edit.setText(UrlConfig.testBaseUrl);
		}

		String versionSing = AppPrefs.getInstance(getContext()).getVersionChangeSing();
		if (!TextUtils.isEmpty(versionSing))
		{
			// Any non-empty stored value is used as selectedEnv. A value matching none of the four
			// constants still sets selectedEnv but leaves every radio button unchecked.
			selectedEnv = versionSing;
			if(versionSing.equals(ApiConfig.envNormal)){
				envRadioGroup.check(ResourceIds.IdRes.corelib_version_sing_normal);
			}else if (versionSing.equals(ApiConfig.envProduce)){
				envRadioGroup.check(ResourceIds.IdRes.corelib_version_sing_produce);
			}else if (versionSing.equals(ApiConfig.envTest)){
				envRadioGroup.check(ResourceIds.IdRes.corelib_version_sing_test);
			}else if (versionSing.equals(ApiConfig.envDev)){
				envRadioGroup.check(ResourceIds.IdRes.corelib_version_sing_dev);
			}
		}
	}

	public void setListener(onclickListener listener)
	{
		this.listener = listener;
	}


	/**
	 * Buttons are matched by view reference rather than by id. The test button notifies before
	 * dismiss(); the product, normal and custom buttons dismiss first.
	 */
	View.OnClickListener clickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (v == testButton)
			{
				if (listener != null)
				{
					listener.onclick(1, null, null,null);
				}
				dismiss();
			}
			else if (v == productButton)
			{
				dismiss();
				if(listener != null)
				{
					listener.onclick(2, null, null,null);
				}
			}
			else if (v == normalButton)
			{
				dismiss();
				if(listener != null)
				{
					listener.onclick(3, null, null,null);
				}
			}
			else if (v == customButton)
			{
                String server = serverEdit.getText().toString();
                String h5 = h5Edit.getText().toString();
				// Only the server address is required. An empty server shows a toast and returns,
				// leaving the dialog open. An empty H5 field is passed through as "".
				if(TextUtils.isEmpty(server))
				{
					ToastUtils.show(context, "ip地址不能为空");
					return;
				}
				dismiss();
				if(listener != null)
				{
					// Type 5 is the only call that carries values. Types 1 to 3 pass null for all
					// three strings.
					listener.onclick(5,server, h5,selectedEnv);
				}
			}
			else if (v == closeView)
			{
				dismiss();
			}

		}
	};


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// A checked id outside these four leaves selectedEnv unchanged.
		if(checkedId == ResourceIds.IdRes.corelib_version_sing_dev)
		{
			selectedEnv = ApiConfig.envDev;
		}
		else if (checkedId == ResourceIds.IdRes.corelib_version_sing_test)
		{
			selectedEnv = ApiConfig.envTest;
		}
		else if (checkedId == ResourceIds.IdRes.corelib_version_sing_produce)
		{
			selectedEnv = ApiConfig.envProduce;
		}
		else if (checkedId == ResourceIds.IdRes.corelib_version_sing_normal)
		{
			selectedEnv = ApiConfig.envNormal;
		}
	}

	/**
	 * type is 1, 2, 3 or 5; server, h5 and selectedEnv are non-null only for type 5.
	 */
	public interface onclickListener
	{
		void onclick(int type, String server, String h5, String selectedEnv);
	}


}
