/*
 * Base for Volley requests whose subclasses supply the path, parameters and response class. The
 * parameters go out as a UTF-8 JSON body. parseNetworkResponse reads the status field: 4003
 * becomes a TokenInvalid error, and every other status is parsed by Gson into the response class.
 * When Gson fails, an "ssid" field in the body is saved as the token and a ParseError is returned.
 * Before the listener runs, deliverResponse stores any non-empty token found in the response.
 */
package com.garteno.ypxy.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.exception.TokenInvalid;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.Logger;
import com.garteno.ypxy.util.StringUtils;
import com.garteno.ypxy.util.WebUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HhkdHttpRequest<T extends HhkdHttpResponse> extends Request<T> {
    private final Response.Listener<T> mListener;
    private final Gson mGson;

    /**
     * @param id 有些接口需要在地址后添加/xxxx
     */
    public HhkdHttpRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener, String id) {
        // The id is appended without a separator, so url "order/" with id "42" yields SERVER_URL +
        // "order/42".
        super(method, Constants.SERVER_URL + url + id, errorListener);
        mListener = listener;
        mGson = new Gson();
    }


    public HhkdHttpRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, Constants.SERVER_URL + url, errorListener);
        mListener = listener;
        mGson = new Gson();
    }

    /**
     * Built from GetApiPath, not from the constructor's url, and used here only for logging.
     */
    public String requestUrl() {
        return Constants.SERVER_URL + GetApiPath();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return GetParameters();
    }

    public String getBodyContentType() {
        return String.format("application/json; charset=%s", "utf-8");
    }


    @Override
    protected void deliverResponse(final T response) {
        // The token is saved before the listener runs, so requests the listener starts already
        // carry it.
        if (response != null && !StringUtils.isEmpty(response.getToken())) {
            YpxyApplication.getInstance().setToken(response.getToken());
        }
        mListener.onResponse(response);
    }


    /**
     * 按status解析响应，4003视为token失效
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> resp;
        String json="";
        try {
            Logger.d("YpxyHttpRequest", this.requestUrl() + "?" + WebUtils.buildQuery(this.GetParameters()));


            json = new String(response.data, "utf-8");
            // Only status 4003 becomes an error. A JSON body without a status field, a non-JSON
            // body and a non-numeric status all still go to Gson, and any parse failure ends in
            // the ParseError branches below.
            switch (doBeforeDeliver(json)) {
                case JSONERROR:
                    resp = Response.success(mGson.fromJson(json, getResponseClass()), HttpHeaderParser.parseCacheHeaders(response));
                    break;
                case NOTJSON:
                    resp = Response.success(mGson.fromJson(json, getResponseClass()), HttpHeaderParser.parseCacheHeaders(response));
                    break;
                case 4003:
                    resp = Response.error(new TokenInvalid());
                    break;
                default:
                    resp = Response.success(mGson.fromJson(json, getResponseClass()), HttpHeaderParser.parseCacheHeaders(response));
                    break;
            }
            Logger.d("YpxyHttpRequest",StringUtils.unicodeToChinese(json));
        } catch (UnsupportedEncodingException e) {
            resp = Response.error(new ParseError(e));
        }
        catch(JsonSyntaxException jexc){
            doExceptionDeal(json);
            resp = Response.error(new ParseError(jexc));
        }
        catch(JsonParseException jpexc){
            doExceptionDeal(json);
            resp = Response.error(new ParseError(jpexc));
        }

        return resp;
    }

    /**
     * Used only after a Gson failure. It takes a token from a top-level "ssid" field when one is
     * present; a body that is not a JSON object is ignored.
     */
    private void doExceptionDeal(String json) {
        //先只从ssid的更新token
        try
        {
          JSONObject jsonObject=new JSONObject(json);
          if(jsonObject.has("ssid"))
          {
             String token = jsonObject.getString("ssid");
             YpxyApplication.getInstance().setToken(token);
          }
        }
        catch(JSONException e)
        {
           e.printStackTrace();
        }
    }

    /**
     * Sentinel results of doBeforeDeliver, distinct from 4003.
     */
    private final static int NOTJSON = -1;
    private final static int JSONERROR = -2;
    /**
     * 取出json中的status；没有status返回JSONERROR，无法解析返回NOTJSON
     */
    private int doBeforeDeliver(String json) {
        int resultStatus = NOTJSON;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("status")) {
                resultStatus = Integer.parseInt(jsonObject.getString("status"));
            } else {
                resultStatus = JSONERROR;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch(NumberFormatException nfe){
            nfe.printStackTrace();
        }
        return resultStatus;
    }


    /**
     * Encodes the parameter map as a JSON object to match getBodyContentType, so {a=1} is sent as
     * {"a":"1"}. When the map is null, Volley's default body asks getParams, which yields null
     * again, so no body is sent.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        Map<String,String> params = GetParameters();

        if(params != null){
            JSONObject jsonObject=new JSONObject(params);
            try {
                return jsonObject.toString().getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return super.getBody();
    }

    /**
     * Path appended to SERVER_URL by requestUrl. Only the logged URL uses it; the constructor's
     * url is separate.
     */
    public abstract String GetApiPath();

    public abstract Map<String, String> GetParameters();

    public abstract Class<T> getResponseClass();
}
