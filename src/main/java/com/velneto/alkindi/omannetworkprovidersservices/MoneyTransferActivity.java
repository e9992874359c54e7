/*
 * Collects a phone number and an amount, then places a transfer by dialling a USSD-style code
 * built from them once the user types a confirmation word. The phone number can be typed or filled
 * in from the contact picker, whose result comes back through onActivityResult. A banner ad is
 * loaded when the screen is created.
 */
package com.velneto.alkindi.omannetworkprovidersservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MoneyTransferActivity extends Activity {
    EditText editTextAmount;
    EditText editTextPhoneNumber;
    Button transferBTN, PickContactBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer);

        // The ad request is built with default settings and loaded once per creation of the
        // activity.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        editTextAmount = findViewById(R.id.editTextAmount);
        editTextPhoneNumber = findViewById(R.id.editTextPhoneNumber2);
        transferBTN = findViewById(R.id.buttonCallMe);
        PickContactBTN = findViewById(R.id.PickContactBTN);


        transferBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = editTextAmount.getText().toString();
                final String phoneNumber = editTextPhoneNumber.getText().toString();
                // Both fields must be non-empty to open the confirmation dialog; no other
                // validation of the number or amount happens here.
                if (!amount.isEmpty() && !phoneNumber.isEmpty()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MoneyTransferActivity.this);
                    alert.setTitle(getResources().getString(R.string.transfer_money));
                    alert.setMessage(getResources().getString(R.string.confirmation_text));

// Set an EditText view to get user input
                    final EditText input = new EditText(MoneyTransferActivity.this);
                    alert.setView(input);
                    alert.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            String value = input.getText().toString();
                            // Only these four exact strings confirm. Input such as "y" or "yes "
                            // (with a trailing space) does nothing, and the dialog still closes.
                            if (value.equals("yes") || value.equals("YES") || value.equals("Yes") || value.equals("موافق")) {
                                // For phone 91234567 and amount 5, this builds
                                // "tel:*440*1234*91234567*5%23". The "#" must be encoded because a
                                // raw "#" in a URI starts the fragment and would be lost.
                                // ACTION_CALL dials immediately rather than opening the dialler.
                                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*440*1234*" + phoneNumber+"*"+amount + Uri.encode("#")));
                                startActivity(i);
                            }
                        }
                    });

                    // Cancel only dismisses the dialog; nothing is dialled.
                    alert.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Canceled.
                        }
                    });

                    alert.show();
                } else if (amount.isEmpty() || phoneNumber.isEmpty()) {
                    Toast.makeText(MoneyTransferActivity.this, getResources().getString(R.string.fill_in_amount_or_phone_number), Toast.LENGTH_SHORT).show();

                }
            }

        });

        PickContactBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent picContactIntent = new Intent(Intent.ACTION_PICK, Uri.parse("contents://contacts"));
                // Setting the phone content type limits the picker to phone-number entries, so the
                // returned URI points at a row that has a NUMBER column.
                picContactIntent.setType(Phone.CONTENT_TYPE); // Show user only contacts w/ phone numbers
                // Request code 1 is what onActivityResult checks to recognise this pick.
                startActivityForResult(picContactIntent, 1);

            }
        });
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent intentData) {
        super.onActivityResult(reqCode, resultCode, intentData);
        // A cancelled pick or any other request code leaves the phone field unchanged.
        if (reqCode == 1 && resultCode == Activity.RESULT_OK) {

            Uri contactData = intentData.getData();
            String[] projection = {Phone.NUMBER};
            // Only the NUMBER column is requested for the picked row. moveToFirst positions the
            // cursor on that row before it is read.
            Cursor c = getContentResolver().query(contactData, projection, null, null, null);
            c.moveToFirst();

            int column = c.getColumnIndex(Phone.NUMBER);
            String number = c.getString(column);
            c.close();
            editTextPhoneNumber = findViewById(R.id.editTextPhoneNumber2);
            // The picked number overwrites anything already typed in the phone field.
            editTextPhoneNumber.setText(number);
        }
    }

}
