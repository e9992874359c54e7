/*
 * Robolectric tests for the app's launcher screen, which checks its views, a confirmed transfer
 * that dials a code, an empty amount and the contact picker. Each test builds a fresh activity
 * through start; fillAndTransfer types the amount and phone and clicks the transfer button, and
 * confirm then answers the latest dialog and returns the next started activity. The nested
 * Contacts provider answers the picker's query with one fixed number and keeps that cursor so the
 * test can check it was closed.
 */
package com.velneto.alkindi.omannetworkprovidersservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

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

    private Activity fillAndTransfer(String amount, String phone) throws Exception {
        Activity activity = start();
        ((EditText) activity.findViewById(R.id.editTextAmount)).setText(amount);
        ((EditText) activity.findViewById(R.id.editTextPhoneNumber2)).setText(phone);
        activity.findViewById(R.id.buttonCallMe).performClick();
        return activity;
    }

    private Intent confirm(Activity activity, String word) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(word);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper by the click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the dialog started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void confirmedTransferCallsTheCode() throws Exception {
        Intent call = confirm(fillAndTransfer("5", "91234567"), "yes");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Phone and amount go between "*440*1234*" and a trailing '#', which the data string shows
        // encoded as %23.
        assertEquals("tel:*440*1234*91234567*5%23", call.getDataString());
        // A fresh activity shows a new dialog. "yEs" must start no call, so the confirmation word
        // is matched case-sensitively.
        assertNull(confirm(fillAndTransfer("5", "91234567"), "yEs"));
    }

    @Test
    public void emptyAmountShowsToastAndNoDialog() throws Exception {
        Activity activity = fillAndTransfer("", "91234567");
        assertEquals(activity.getString(R.string.fill_in_amount_or_phone_number), ShadowToast.getTextOfLatestToast());
        // Null here holds only because Robolectric resets shadow state between tests.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pickedContactFillsPhoneAndCancelLeavesIt() throws Exception {
        Activity activity = start();
        activity.findViewById(R.id.PickContactBTN).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(Phone.CONTENT_TYPE, pick.intent.getType());
        Robolectric.setupContentProvider(Contacts.class, "contacts");
        Intent picked = new Intent().setData(Uri.parse("content://contacts/1"));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        EditText phone = activity.findViewById(R.id.editTextPhoneNumber2);
        assertEquals("99887766", phone.getText().toString());
        // The activity must close the cursor it queried once it has copied the number.
        assertEquals(true, Contacts.cursor.isClosed());
        // A cancelled pick with null data must leave the field as it was.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("99887766", phone.getText().toString());
    }

    public static class Contacts extends ContentProvider {
        /**
         * Static so the test can reach the cursor the activity received. Each query replaces it.
         */
        static MatrixCursor cursor;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row has one value, and MatrixCursor.addRow throws when its length differs from
            // the column count. The activity's projection must therefore name exactly one column.
            cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"99887766"});
            return cursor;
        }
        /**
         * Only query supplies data. The other operations return null or zero.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
