package com.velneto.alkindi.omannetworkprovidersservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransferActivityTest {
    @SuppressWarnings("unchecked")
    private Activity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<Activity> named = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(named, launch).setup().get();
    }

    @Test
    public void launcherOpensTheScreenWithItsViews() throws Exception {
        Activity activity = start();
        for (int id : new int[] {R.id.adView, R.id.editTextAmount, R.id.editTextPhoneNumber2, R.id.buttonCallMe, R.id.PickContactBTN}) {
            assertNotNull(activity.findViewById(id));
        }
    }
}
