// Stand-in for the in-app billing helper and the store behind it. The store's purchase activity
// is started for result; the store answers unpaid unless a test has marked payment as made
// (setPaymentMadeForTest). One operation at a time.
package com.google.android.trivialdrive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_PAYMENT_NOT_MADE = -1005;
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String EXTRA_SKU = "sku";

    private static final String TAG = "IabHelper";

    private static boolean paymentMade = false;

    private static int orders = 0;

    private boolean debugLogging = false;

    private int pendingRequestCode;
    private String pendingSku;
    private String pendingPayload;
    private OnIabPurchaseFinishedListener pendingListener = null;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /** Only a test calls this: the store then takes payment for each purchase. */
    public static void setPaymentMadeForTest(boolean made) {
        paymentMade = made;
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /**
     * Reports success at once, on the caller's thread; the real helper first binds to the billing
     * service and reports later.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        checkNotPending("launchPurchaseFlow");
        pendingRequestCode = requestCode;
        pendingSku = sku;
        pendingPayload = extraData;
        pendingListener = listener;
        debug("launchPurchaseFlow " + sku);
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_SKU, sku), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingListener == null || requestCode != pendingRequestCode)
            return false;
        OnIabPurchaseFinishedListener listener = pendingListener;
        pendingListener = null;
        // Payment counts only when a test has called setPaymentMadeForTest and the result is
        // RESULT_OK; the real helper reads the response code and signed purchase data from the
        // returned intent.
        if (paymentMade && resultCode == Activity.RESULT_OK) {
            orders++;
            Purchase purchase = new Purchase(pendingSku, UUID.randomUUID().toString(),
                    "GPA.0000-" + orders, pendingPayload);
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_PAYMENT_NOT_MADE,
                    "Payment not made for " + pendingSku), null);
        }
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        checkNotPending("consume");
        debug("consume " + purchase.getSku());
        // Finishes synchronously here; the real helper consumes on a background thread.
        listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
    }

    public void dispose() throws IabAsyncInProgressException {
        checkNotPending("dispose");
    }

    private void checkNotPending(String operation) throws IabAsyncInProgressException {
        if (pendingListener != null)
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (launchPurchaseFlow) is in progress.");
    }

    private void debug(String msg) {
        if (debugLogging)
            Log.d(TAG, msg);
    }
}
