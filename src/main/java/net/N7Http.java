/*
 * Provides blocking HTTP GET and form POST helpers over OkHttp. They return the body text on
 * success, or a string starting with "ERROR Unexpected:" instead of throwing. thread_get runs get
 * on a new thread and sends the Base64 text of the result to the JavaScript callback
 * N7HttpToJava.java_get_response.
 */
package net;

import android.util.Base64;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.cocos2dx.javascript.SDKWrapper;

public class N7Http {

    public  static void thread_get(final String _url, final String _param) {

        // The call runs on its own thread because execute() blocks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = get(_url, _param);
                SDKWrapper.n7jlog("response:"+response);
                // NO_WRAP keeps the Base64 on one line. getBytes uses the platform default
                // charset.
                SDKWrapper.n7calltojs("N7HttpToJava.java_get_response", Base64.encodeToString(response.getBytes(), Base64.NO_WRAP));
            }
        }).start();
    }

    public static String get(String url, String params){
        // Each call builds a new client.
        OkHttpClient client = new OkHttpClient();

        String furl = "";

        // params is appended after "?" as given, with no encoding. A null or empty value leaves
        // the URL unchanged.
        if (params != null && params.length() > 0)
            furl = url + "?" + params;
        else
            furl = url;

        SDKWrapper.n7jlog("n7http:url:" + furl);
        try {
            Request request = new Request.Builder().get().url(furl).build();
            Response response = client.newCall(request).execute();

            if (response.isSuccessful())
                return response.body().string();
            else {
                // On a non-success status the response is closed, and the params and the response
                // description go into the error text.
                response.close();
                return "ERROR Unexpected:" + params + "|" + response.toString();
            }
        } catch (Exception e) {
            return  "ERROR Unexpected:" + params + "|" + e.getMessage();
        }
    }

    public static String post(String url, String content){

        OkHttpClient client = new OkHttpClient();
        try {
            FormBody.Builder builder = new FormBody.Builder();
            // The content is split on "&" and then on "=". For example, "a=1&b=2" adds fields a=1
            // and b=2. A pair without "=" throws an index exception, which is caught and returned
            // as an error string. A value containing "=" keeps only the text before the second
            // "=".
            String[] plist = content.split("&");
            for(int i = 0; i < plist.length; ++i){
                String[] mKeyValue = plist[i].split("=");
                builder.add(mKeyValue[0], mKeyValue[1]);
            }
            FormBody formBody = builder.build();

            Request request = new Request.Builder().post(formBody).url(url).build();
            Response response = client.newCall(request).execute();

            if (response.isSuccessful())
                return response.body().string();
            else {
                response.close();
                return "ERROR Unexpected:" + content + "|" + response.toString();
            }
        } catch (Exception e) {
            return  "ERROR Unexpected:" + content + "|" + e.getMessage();
        }
    }
}
