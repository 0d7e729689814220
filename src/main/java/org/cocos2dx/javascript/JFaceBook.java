/*
 * Bridges Facebook login and link sharing to the game's JavaScript layer. JS calls the static
 * login, logout and share entry points, and results come back as string events sent through
 * SDKWrapper.n7calltojs. One lazily created instance holds the context and two CallbackManagers.
 * vinit must run first, with an Activity: it stores that context and registers the login and share
 * callbacks the other methods rely on. Results from the SDK's activities reach those callbacks
 * only when the host passes its onActivityResult on to this class.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.json.JSONObject;

public class JFaceBook implements pf_interface{

    private Context context = null;
    /**
     * Created lazily by getInstance and reused by every static entry point, so all calls share one
     * context and one pair of callback managers.
     */
    private static JFaceBook mInstace = null;
    private CallbackManager login_callback; // 登录回调。

    public static JFaceBook getInstance(){
        if(mInstace == null)
            mInstace = new JFaceBook();
        return mInstace;
    }

    /**
     * Registers a single login callback with the LoginManager singleton. A successful login does
     * not reach JS directly; it first fetches the profile through _userInfo. A cancel sends
     * "-1,user:cancel" and an error sends "-2," plus the SDK message, both on the same
     * "sdk_facebook.logined" event.
     */
    private void onCreate(Context self) {
        SDKWrapper.n7jlog("facebook.onCreate");
        context = self;

        login_callback = CallbackManager.Factory.create();
        FacebookCallback<LoginResult> loginResultCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                _userInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                SDKWrapper.n7calltojs("sdk_facebook.logined", "-1,user:cancel");
            }

            @Override
            public void onError(FacebookException error) {
                String msg = "-2,"+error.getMessage();
                SDKWrapper.n7calltojs("sdk_facebook.logined", msg);
            }
        };

        // Login results reach loginResultCallback only after onActivityResult feeds them into
        // login_callback.
        LoginManager.getInstance().registerCallback(login_callback, loginResultCallback);

    }

    /**
     * Runs an asynchronous Graph "me" request with the login's token. On completion it reports
     * success as comma-joined "0,token,userId,name,pictureUrl", so token "abc", id "42", name
     * "Ann" and url "u" give "0,abc,42,Ann,u".
     */
    private void _userInfo(AccessToken accessToken){
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback()
        {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response)
            {
                // A failed request hands no object; its error goes to JS like a login error.
                if (object == null) {
                    SDKWrapper.n7calltojs("sdk_facebook.logined", "-2,"+response.getError().getErrorMessage());
                    return;
                }
                String nickname = object.optString("name");
                // The picture URL is read from the nested picture.data.url object of the response.
                String url = object.optJSONObject("picture").optJSONObject("data").optString("url");
                String token = accessToken.getToken();
                String aid = accessToken.getUserId();
                SDKWrapper.n7jlog("facebook:data:"+object.toString());
                SDKWrapper.n7calltojs("sdk_facebook.logined", "0,"+token+","+aid+","+nickname+","+url);
            }
        });
        Bundle parameters = new Bundle();
        // Of these fields only name and picture are read; the rest appear only in the log line of
        // the full response.
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();

    }
    /**
     * JS entry point that ignores its param. The stored context must be an Activity, which holds
     * when vinit was given one.
     */
    public static void login(String param){
        Activity context = (Activity)JFaceBook.getInstance().context;
        // Tries native Facebook app login first and falls back to the SDK's own flow, asking only
        // for public_profile.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile"));
    }
    public static void logined(String param){
    }
    /**
     * Must be called from the host Activity's onActivityResult. Every result goes to the login
     * manager, but only results with SHARE_REQUEST_CODE go to the share manager.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        SDKWrapper.n7jlog("facebook:onActivityResult:"+requestCode+":resultCode:"+resultCode);
        login_callback.onActivityResult(requestCode, resultCode, data);
        if(SHARE_REQUEST_CODE == requestCode) {
            share_callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Logs out locally and tells JS "1" on "sdk_facebook.logout" at once, without waiting on any
     * SDK result.
     */
    public static void logout(String param) {
        LoginManager.getInstance().logOut();
        SDKWrapper.n7calltojs("sdk_facebook.logout", "1");
    }
    public void onDestroy() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Must run before any other call: it sets the context and creates both callback managers, and
     * it builds the share dialog from the same context cast to Activity.
     */
    public void vinit(Context self) {
        onCreate(self);
        init_share(self);
    }

    private CallbackManager share_callback;
    private ShareDialog shareDialog;
    /**
     * Request code the share dialog is registered under. onActivityResult matches on it to route
     * results to share_callback.
     */
    public static final int SHARE_REQUEST_CODE = 10010;

    /**
     * Share outcomes go to "sdk_facebook.shared" as "0" for success, "1" for cancel and
     * "2|message" for an error. Unlike login events these use a pipe separator, and __share adds
     * "3|message" for its own failures.
     */
    private void init_share(Context activity){
        share_callback = CallbackManager.Factory.create();
        shareDialog = new ShareDialog((Activity)activity);
        shareDialog.registerCallback(share_callback, new FacebookCallback<Sharer.Result>(){
            @Override
            public void onSuccess(Sharer.Result result){
                SDKWrapper.n7jlog("shareed.onSuccess");
                SDKWrapper.n7calltojs("sdk_facebook.shared", "0");
            }
            @Override
            public void onCancel(){
                SDKWrapper.n7jlog("shareed.onCancel");
                SDKWrapper.n7calltojs("sdk_facebook.shared", "1");
            }
            @Override
            public void onError(FacebookException error){
                SDKWrapper.n7jlog("shareed.error:"+error.getMessage());
                SDKWrapper.n7calltojs("sdk_facebook.shared", "2|"+error.getMessage() );
            }
        }, SHARE_REQUEST_CODE);
    }

    /**
     * Static JS entry point; json may hold the optional keys url, title and text.
     */
    public static void share(String json){
        JFaceBook.getInstance().__share(json);
    }
    private void __share(String json){
        SDKWrapper.n7jlog("share:param:"+json);
        String pgn = context.getPackageName();
        SDKWrapper.n7jlog("share:packagename:"+pgn);

        try {
            JSONObject jObject = new JSONObject(json);
            // When the dialog can't show link content, nothing is shown and no event is sent to
            // JS.
            if (ShareDialog.canShow(ShareLinkContent.class)) {

                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                if(jObject.has("url")){
                    builder.setContentUrl(Uri.parse(jObject.getString("url")));
                }else{
                    // Without a url key, the app's own Play Store page is shared, built from the
                    // package name.
                    builder.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id="+pgn));
                }

                if(jObject.has("title")){
                    String title = jObject.getString("title");
                    // The title becomes the share hashtag, not a heading.
                    builder.setShareHashtag(new ShareHashtag.Builder().setHashtag(title).build());
                }
                if(jObject.has("text")){
                    String text = jObject.getString("text");
                    // The text becomes the quote shown with the link.
                    builder.setQuote(text);
                }

                shareDialog.show(builder.build());
            }
        }catch (Exception e){
            // A malformed json string, or any exception from building or showing the dialog, is
            // reported as "3|" plus its message.
            SDKWrapper.n7calltojs("sdk_facebook.shared", "3|"+e.getMessage());
        }

    }
}
