/*
 * A shared HttpApiClient that blocks while it posts a request and maps the reply. The URL is the
 * server base plus the request path. Upload requests are sent together with their file parameters.
 * A JSON reply whose status is 4005 or 4003 only updates the app token. Any other reply with a
 * status field is parsed by Gson into the request's response class. Failures come back as a null
 * result.
 */
package com.garteno.ypxy.network;

import android.util.Log;

import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.WebUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultHttpApiClient implements HttpApiClient {

    private final String TAG = "DefaultRestApiClient";
    private static HttpApiClient mRestApiClient = new DefaultHttpApiClient();
    /**
     * Both timeouts are in milliseconds, 10 seconds each, and apply when execute is called without
     * explicit values.
     */
    private int mConnectTimeout = 10000;
    private int mReadTimeout = 10000;

    public DefaultHttpApiClient() {
    }

    public static HttpApiClient getDefaulRestApiClient() {
        return mRestApiClient;
    }

    public <T extends HttpApiResponse> T execute(HttpApiRequest<T> request) throws HttpApiException {
        return execute(request, mConnectTimeout, mReadTimeout);
    }

    @SuppressWarnings("all")
    public <T extends HttpApiResponse>
    T execute(HttpApiRequest<T> request, int connectTimeout, int readTimeout) throws HttpApiException {
        T httpApiRespoinse = null;
        String url;

        url = Constants.SERVER_URL + request.GetApiPath(); //generate url
        Log.i(TAG, request.getClass() + "->" + url);
        String jsonResult = "";
        try {
            // Upload requests are the only ones that also send file parameters.
            if (request instanceof HttpApiUploadRequest) { //upload image
                HttpApiUploadRequest<T> httpApiUploadRequest = (HttpApiUploadRequest<T>) request;
                jsonResult = WebUtils.doPost(url, httpApiUploadRequest.GetParameters(), httpApiUploadRequest.getFileParams(), connectTimeout, readTimeout);
            } else {
                jsonResult = WebUtils.doPost(url, request.GetParameters(), connectTimeout, readTimeout);
            }
            try
            {
              // A body that is not a JSON object throws JSONException, which is caught, so the
              // result stays null. A reply without a status field also returns null.
              JSONObject jsonObject = new JSONObject(jsonResult);
              if (jsonObject.has("status")) {
                  // The status is compared as text, so both "4003" and 4003 match. The new token
                  // is read from the reply's "token" field, and the parsed response stays null.
                  if(("4005").equals(String.valueOf(jsonObject.getString("status")))||("4003").equals(String.valueOf(jsonObject.getString("status")))){
                 Log.e(TAG, request.getClass() + "->收到：" + jsonResult);
                    YpxyApplication.getInstance().setToken(String.valueOf(jsonObject.get("token")));
                  }else{
                    Gson g = new Gson();
                    Log.e(TAG, request.getClass() + "->收到：" + jsonResult);
                    httpApiRespoinse = g.fromJson(jsonResult, request.getResponseClass());
                 Log.e(TAG, request.getClass() + "->收到字节数：" + jsonResult.getBytes("utf-8").length);
                  }
              }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            Log.i(TAG, request.getClass() + "->" + e.toString());
            httpApiRespoinse = null;
        }catch(JsonSyntaxException ex){
            // ignored, returns null
        }

        return httpApiRespoinse;
    }
}
