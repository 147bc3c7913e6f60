package com.fenvator.hgzs.android;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.fenvator.hgzs.android.view.impl.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void consent() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        TextView tv = d.findViewById(R.id.tv_content);
        System.out.println("TEXT: " + tv.getText());
    }
}
