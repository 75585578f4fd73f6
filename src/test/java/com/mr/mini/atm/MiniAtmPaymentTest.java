/*
 * Checks MiniAtmPayment's amount parsing and request codes, and that the payment survives being
 * carried in an Intent.
 */
package com.mr.mini.atm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniAtmPaymentTest {

    @Test
    public void carriesAmountsAndRequestCodeThroughAnIntent() {
        MiniAtmPayment payment = new MiniAtmPayment();
        payment.setStrTxnAmount("250.50");
        assertEquals(250.5, payment.getTxnAmount(), 0);
        // "25O" ends in the letter O; an amount text that does not parse reads back as 0.
        payment.setStrTxnAmount("25O");
        assertEquals(0, payment.getTxnAmount(), 0);
        payment.setTxnAmount(500);
        // The text of a numeric amount is the double's text, so 500 reads back as "500.0".
        assertEquals("500.0", payment.getStrTxnAmount());
        // Before any type is set, the request code is empty.
        assertEquals("", payment.getRequestCode());
        payment.setTxnType(TransactionType.INQUIRY);
        assertEquals("sdkenquiry", payment.getRequestCode());
        payment.setTxnType(TransactionType.WITHDRAWAL);
        assertEquals("sdkwithdraw", payment.getRequestCode());

        payment.setUserName("demo");
        Parcel parcel = Parcel.obtain();
        // Writing the Intent to a Parcel and reading it back puts the payment through
        // serialisation; the copy keeps the name, amount and request code.
        new Intent().putExtra(MiniAtmActivity.PAYMENT_INFO, payment).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MiniAtmPayment copy = (MiniAtmPayment) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra(MiniAtmActivity.PAYMENT_INFO);
        assertEquals("demo", copy.getUserName());
        assertEquals("500.0", copy.getStrTxnAmount());
        assertEquals("sdkwithdraw", copy.getRequestCode());
    }
}
