/*
 * Connects Google Sign-In and Play in-app billing to the game's JavaScript layer through static
 * entry points that forward to one lazily created instance. vinit must be given an Activity first:
 * it stores the context, builds the sign-in client from the server client id resource and starts
 * billing setup. Sign-in and purchase both open other activities, so their results arrive only
 * when the host passes onActivityResult on to this class, which routes them by request code.
 * Outcomes are sent to JS as comma-separated strings on the sdk_gp.logined, sdk_gp.onerror,
 * sdk_gp.logout and sdk_gp.payok events.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.trivialdrive.util.IabHelper;
import com.google.android.trivialdrive.util.IabResult;
import com.google.android.trivialdrive.util.Purchase;
import com.riceball.gppr.R;

import org.json.JSONObject;

public class JGooglePlay implements pf_interface {

    private Context context = null;

    private static JGooglePlay mInstace = null;
    /**
     * Request code for the sign-in intent, checked in onActivityResult. REQUEST_CODE below is the
     * purchase flow's code, and the billing helper handles it.
     */
    private static int RC_SIGN_IN = 10000;
    private static int REQUEST_CODE = 10001;

    public static JGooglePlay getInstance()
    {
        if(mInstace == null)
            mInstace = new JGooglePlay();
        return mInstace;
    }

    public void vinit(Context self)
    {
        onCreate(self);
    }

    private void onCreate(Context self)
    {
        context = self;
        //配置系统
        String webClientId = context.getResources().getString(R.string.server_client_id);
        SDKWrapper.n7jlog("JGooglePlay:init:"+webClientId);
        // Requesting an ID token for the server client id makes the returned account carry the
        // token that __Account forwards to JS.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(webClientId)
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        // Billing setup also starts here, so pay works only after vinit has run.
        __initPay();
    }
////////////////CALLBACK REGISTER
    public static void logined(String param) {}
/////////////////登录接口///////////////////////////////////
    private GoogleSignInClient mGoogleSignInClient = null;
    public static void login(String param){
        SDKWrapper.n7jlog("JGooglePlay:login");
        JGooglePlay.getInstance().__login();
    }

    /**
     * A cached signed-in account is reported straight away with no UI. Otherwise the sign-in
     * activity starts, and its result comes back through onActivityResult with RC_SIGN_IN.
     */
    private void __login() {
        // Check for existing Google Sign In account, if the user is already signed in
// the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if(account != null) {
            __Account(account);
        }else{
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            Activity act = (Activity)context;
            act.startActivityForResult(signInIntent, RC_SIGN_IN);
        }

    }

    public static void logout(String param) {
        JGooglePlay.getInstance().__signout();
    }

    /**
     * JS gets "1" on sdk_gp.logout only after the sign-out task completes. The listener is bound
     * to the Activity and runs whether the task succeeded or failed.
     */
    private void __signout() {
        SDKWrapper.n7jlog("JGooglePlay:signout");
        mGoogleSignInClient.signOut()
                .addOnCompleteListener((Activity)context, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        SDKWrapper.n7jlog("signOut OK!");
                        SDKWrapper.n7calltojs("sdk_gp.logout", "1");
                    }
                });
    }

    /**
     * Disposes the billing helper. If an async operation is in progress, dispose throws and the
     * exception is only printed. mHelper is nulled either way, so any later consume callback
     * returns early.
     */
    public void onDestroy()
    {
        if (mHelper != null) {
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
        mHelper = null;
    }

    /**
     * Sign-in results are handled only for RC_SIGN_IN, but every result is also offered to the
     * billing helper, which completes the purchase flow for its own request code.
     */
    public void  onActivityResult(Context context, int requestCode, int resultCode, Intent data)
    {
        SDKWrapper.n7jlog("JGooglePlay:onActivityResult:"+requestCode+","+resultCode);

        if (requestCode == RC_SIGN_IN ) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

        if(mHelper != null)
        {
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends "id,idToken,displayName,photoUrl" on sdk_gp.logined. With no photo, picUri is null, so
     * toString throws, the exception is logged and headurl stays "1". For example, id 42, token t
     * and name Ann give "42,t,Ann,1".
     */
    private void __Account(GoogleSignInAccount acct) {
        String displayName = acct.getDisplayName();
        String accountId = acct.getId();
        String token = acct.getIdToken();
        String headurl = "1";
        Uri picUri = acct.getPhotoUrl();
        try{
            headurl = picUri.toString();
        }catch (Exception e)
        {
            SDKWrapper.n7jlog("Exception:"+e.getMessage());
        }
        SDKWrapper.n7jlog("google play:"+accountId+"-"+displayName+"-"+headurl);

        SDKWrapper.n7calltojs("sdk_gp.logined", accountId+","+token+","+displayName+","+headurl);
    }
    /**
     * A failed sign-in is sent on sdk_gp.onerror as the numeric status code followed by its name
     * from GoogleSignInStatusCodes.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully.
            __Account(account);

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            String errinfo = GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode());
            // An internal error is logged with an added hint about Play services; it is still
            // reported as an error like any other.
            if(e.getStatusCode() == GoogleSignInStatusCodes.INTERNAL_ERROR){
                SDKWrapper.n7jlog("Please check google play sevices "+errinfo);
            }
            SDKWrapper.n7jlog("signInResult:failed code=" + e.getStatusCode()+","+errinfo);
            SDKWrapper.n7calltojs("sdk_gp.onerror", e.getStatusCode()+","+errinfo);
        }
    }
////////////////////支付接口////////////////////////////////////////////
    private IabHelper	mHelper	= null;
    /**
     * Set true once billing setup succeeds.
     */
    private boolean isGooglePlaySetup = false;
    /**
     * Builds the billing helper from the public key resource and starts async setup. A failed
     * setup is only logged, and nothing is reported to JS.
     */
    public void __initPay(){
        String base64EncodedPublicKey = context.getResources().getString(R.string.gp_publickey);
        SDKWrapper.n7jlog("google play base64EncodedPublicKey:"+base64EncodedPublicKey);
        mHelper = new IabHelper(context, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess())
                {
                    SDKWrapper.n7jlog("PayMethodActivity:Problem setting up In-app Billing:" + result);
                    return;
                }
                SDKWrapper.n7jlog("JGoogle::__initPay:Success");
                isGooglePlaySetup = true;

                if(mHelper == null)
                {
                    SDKWrapper.n7jlog("JGoogle::__initPay:mHelper == null");
                    return;
                }
            }
        });
    }

    /**
     * JS entry point. args must be JSON with string keys cPoint, used as the product id, and
     * attach, passed as the purchase's developer payload. A missing key or bad JSON, like any
     * other exception here, is sent as "-1,message" on sdk_gp.payok.
     */
    public static void pay(String args)
    {
        try
        {
            JSONObject jObject = new JSONObject(args);
            String cPoint = jObject.getString("cPoint");
            String attach = jObject.getString("attach");
            SDKWrapper.n7jlog("PayMethodActivity:pay:param:" + cPoint + "," + attach);

            JGooglePlay.getInstance().buyProduct(cPoint, attach);
        }catch (Exception e)
        {
            SDKWrapper.n7jlog("PayMethodActivity:pay:ERROR:" + e.getMessage());
            SDKWrapper.n7calltojs("sdk_gp.payok", "-1," + e.getMessage());
        }
    }

    private void buyProduct(String productId, String orderid) {
        try
        {
            SDKWrapper.n7jlog("PayMethodActivity:buyProduct:"+productId+","+orderid);
            final String SKU = productId;
            // Launches the purchase UI under REQUEST_CODE. The listener fires after
            // onActivityResult hands the result to mHelper, and a failed purchase is sent as
            // "-2,message".
            mHelper.launchPurchaseFlow((Activity)context, productId, REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
                public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                    if (result.isFailure()) {
                        SDKWrapper.n7jlog("PayMethodActivity:Error purchasing:" + result);
                        String errInfo = result.getMessage();
                        SDKWrapper.n7calltojs("sdk_gp.payok", "-2," + errInfo);
                        return;
                    } else {
                        SDKWrapper.n7jlog("Purchase successful");
                        // Only a purchase of the requested SKU is consumed; any other success
                        // sends no event to JS.
                        if (purchase.getSku().equals(SKU)) {
                            SDKWrapper.n7jlog("Purchase is gas. Starting gas consumption.");
                            consumeProduct(purchase, false);
                        }
                    }
                }
            }, orderid);
        }catch (IabHelper.IabAsyncInProgressException e)
        {
            // The helper allows one async operation at a time, so starting a purchase while
            // another runs is reported as "-3,message".
            SDKWrapper.n7jlog("pay:exception:"+e.getMessage());
            String errInfo = e.getMessage();
            SDKWrapper.n7calltojs("sdk_gp.payok", "-3,"+errInfo);
        }
    }


    /**
     * Consumes the purchase so the product can be bought again, and reports
     * "0,sku,token,orderId,payload" on sdk_gp.payok only after consumption, e.g.
     * "0,sku1,tok,ord1,pay1". A failed consume sends just "-1". nextLoad does not change what is
     * sent, because the early return is the callback's last step.
     */
    private void consumeProduct(Purchase purchase, boolean nextLoad)
    {
        IabHelper helper = mHelper;
        try {
            helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    // Once onDestroy has nulled mHelper, a late consume result is dropped and JS
                    // hears nothing.
                    if (mHelper == null) return;

                    if (result.isSuccess()) {
                        String sPurchase = "0,"+purchase.getSku()+","+purchase.getToken()
                                +","+purchase.getOrderId()+","+purchase.getDeveloperPayload();

                        SDKWrapper.n7jlog("PayMethodActivity:Problem setting up In-app Billing:" + sPurchase);
                        SDKWrapper.n7calltojs("sdk_gp.payok", sPurchase);

                        if(!nextLoad)
                        {
                            SDKWrapper.n7jlog("处理内购中断的情况, 仅仅只是消费掉上一次未正常完成的商品");
                            return;
                        }
                    }else{

                        SDKWrapper.n7calltojs("sdk_gp.payok", "-1");
                        // handle error
                        SDKWrapper.n7jlog("billing fail!");
                    }
                }
            });
        }
        catch (IabHelper.IabAsyncInProgressException e) {
            // If another async operation is running, the consume is skipped and only logged, so JS
            // gets no payok event for the completed purchase.
            SDKWrapper.n7jlog("billing exception "+e.getMessage());
        }

    }


}
