/*
 * Starts MainActivity as the root of a fresh task when launched with an int extra "code" equal to
 * EXPECTED_CODE, then closes itself; a missing or different code returns early and the activity
 * stays open.
 */
package com.norlazo.online.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norlazo.online.corlib.app.BaseActivity;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 中转activity：收到 code 为 EXPECTED_CODE 时，以新任务重新打开 MainActivity 并结束自身
 */
@RouteNode(path = "/app/TransitActivity", desc = "中转activity")
public class TransitActivity extends BaseActivity {

    public static final int EXPECTED_CODE = 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int code = intent.getIntExtra("code", -1);
        if (code != EXPECTED_CODE) {
            return;
        }

        // NEW_TASK together with CLEAR_TASK clears the existing task before MainActivity starts,
        // so Back cannot return to earlier screens.
        startActivity(new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void initContent() {

    }
}
