/*
 * Shows a blocking tip whose text arrives under messageKey. Back presses are swallowed, so the
 * screen closes only through its two buttons, and both open the login page and then finish.
 */
package com.norlazo.online.corlib.ui;

import android.view.View;
import android.widget.TextView;

import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.app.BaseActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class ForbiddenTipActivity extends BaseActivity implements View.OnClickListener {
    public static String messageKey = "key_message";
    private TextView cancelView;
    private TextView submitView;

    @Override
    protected void initView() {
        setContentView(ResourceIds.LayoutRes2.corelib_forbidden_tip);
        TextView msgView = (TextView) findViewById(ResourceIds.IdRes.corelib_forbidden_desc);
        cancelView = (TextView) findViewById(ResourceIds.IdRes.corelib_forbidden_cancle);
        submitView = (TextView) findViewById(ResourceIds.IdRes.corelib_forbidden_submit);
        cancelView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // If reading the extra or setting the text throws, the screen closes at once; a missing
        // extra is not an error and leaves the text empty.
        try {
            String message = getIntent().getStringExtra(messageKey);
            msgView.setText(message);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // back press is ignored
    }


    @Override
    public void onClick(View v) {
        // Both buttons do exactly the same thing: open the login page, then finish.
        if (v == cancelView) {
            UIRouter.getInstance().openUri(this, "JIMU://login/login/loginmain", null);
            finish();
        } else if (v == submitView) {
            UIRouter.getInstance().openUri(this, "JIMU://login/login/loginmain", null);
            finish();
        }
    }

}
