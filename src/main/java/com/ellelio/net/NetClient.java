/*
 * Wraps an asynchronous HTTP client for form-encoded POST calls and turns server replies into
 * NetCallBack.onHttpComplete calls. Each public method fills RequestParams and passes them to post
 * with a MyHttpResponseHandler subclass bound to a NetRequest, and post appends that request's uri
 * to URL. The handler reads the JSON body's result field. For 200 it calls the subclass's
 * onResultOk, which maps the data and reports it. Other codes are reported with a description, and
 * parse errors and network failures are reported with a null payload.
 */
package com.ellelio.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ellelio.customs.vo.ASNDetail;
import com.ellelio.customs.vo.Login;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetClient {


    /**
     * Codes sent to the callback. 200 is matched against the body's result field, while 701 and
     * 702 are set locally for unparsable replies and transport failures.
     */
    public static final int RESULT_OK = 200;
    public static final int RESULT_BAD_REQUEST = 400;
    public static final int RESULT_FORBIDDEN = 403;
    public static final int RESULT_BAD_INPUT = 201;
    public static final int RESULT_SERVER_ERROR = 500;
    public static final int RESULT_UNDEFINED = 600;
    public static final int RESULT_JSON_ERROR = 701;
    public static final int RESULT_NET_ERROR = 702;

    public static final String TAG = "complete_net";
    public static final String NET_ERROR_DESC = "网络错误";

    private NetCallBack callBack;
    private AsyncHttpClient client;

    /**
     * Static and public, so reassigning it changes the address prefix for every NetClient
     * instance.
     */
    public static String URL = NetbaseUrl.BASE_URL;

    private Context ctx;
   
    /**
     * Each instance owns one AsyncHttpClient with a 15 000 ms timeout, and every response to its
     * requests goes to the single callback given here.
     */
    public NetClient(NetCallBack callback, Context ctx) {
        this.callBack = callback;
        this.client = new AsyncHttpClient();
        this.client.setTimeout(15 * 1000);
        this.ctx = ctx;
    }

    /**
     * On result 200 the whole response object is mapped to Login with fastjson and passed to the
     * callback as the payload.
     */
    public void regLogin(String username, String password) {
    	RequestParams params = new RequestParams();
    	params.put("fLoginName", username);
        params.put("fPassword", password);
        
        post(params, new MyHttpResponseHandler(NetRequest.APPLOGIN) {
            @Override
            public void onResultOk(JSONObject response) throws JSONException {
            	System.out.println("==regLogin==response==1=>" + response);
            	Login user = JSON.parseObject(response.toString(), Login.class);
            				
            	callBack.onHttpComplete(RESULT_OK, request, user);					
            }
        });
    }
    
    public void regemail(String email) {
    	RequestParams params = new RequestParams();
    	params.put("fMail", email);
        // On success the payload is null, so callers learn the outcome only from the result code.
        post(params, new MyHttpResponseHandler(NetRequest.SendMail) {

            @Override
            public void onResultOk(JSONObject response) throws JSONException {
            	
               System.out.println("==regemail==response===>" + response);            
            	callBack.onHttpComplete(RESULT_OK, request, null);
            }
            
   
        });
    }  

    public void regChange(String email, String code ,String password) {
    	RequestParams params = new RequestParams();
    	params.put("fMail", email);
    	params.put("fCheckword", code);
    	params.put("fNewPassword", password);
    	
        // As with regemail, only the result code tells the caller whether the change succeeded.
        post(params, new MyHttpResponseHandler(NetRequest.ChangePassword) {

            @Override
            public void onResultOk(JSONObject response) throws JSONException {
               System.out.println("==regChange==response===>" + response);            
            	callBack.onHttpComplete(RESULT_OK, request, null);
 
            }
        });
    }       
    /**
     * Sends paging and filter values as form fields. On success the payload is a List of ASNDetail
     * parsed from RecordList.
     */
    public void regcheckquery(String fUserID, int fPage, int fPageSize,String fLotKey, String fDeclaractionKey, String fResult, String fStartDate, String fEndDate){
    	RequestParams params = new RequestParams();
    	params.put("fUserID", fUserID);
    	params.put("fPage", fPage);
        params.put("fPageSize", fPageSize);
        params.put("fLotKey", fLotKey);
        params.put("fDeclaractionKey", fDeclaractionKey);
        params.put("fResult", fResult);
        params.put("fStartDate", fStartDate);
        params.put("fEndDate", fEndDate);
        
        post(params, new MyHttpResponseHandler(NetRequest.checkquery) {

            @Override
            public void onResultOk(JSONObject response) throws JSONException {
            	 System.out.println("==regcheckquery==response===>" + response);            
            	
            	 // the server sends the literal "null" when there are no records
            	 if(response.getString("RecordList").equals("null")){
            		 
            		 // Parsing an empty JSON array gives an empty list, so callers get a list
            		 // rather than null in both branches.
            		 List<ASNDetail> listdates = JSON.parseArray("[]", ASNDetail.class); 
            		 callBack.onHttpComplete(RESULT_OK, request, listdates);
            	 }else{  
            	 // If RecordList is present but not an array, getJSONArray throws and the caller
            	 // receives 701 with a null payload.
            	 List<ASNDetail> listdates = JSON.parseArray(response.getJSONArray("RecordList").toString(), ASNDetail.class); 
            	 
            	
				 callBack.onHttpComplete(RESULT_OK, request, listdates);
               }
 
            }
        });
    } 

    /**
     * Json结果返回的封装类，主要是对返回参数的处理
     * 
     * <pre>
     * result: 服务端返回标志
     * desc: 服务端返回的描述
     * </pre>
     */
    protected abstract class MyHttpResponseHandler extends JsonHttpResponseHandler {

        /**
         * Identifies which call a reply belongs to. post reads its uri to build the address, and
         * every callback passes it back.
         */
        NetRequest request;

        // 构造函数 //
        private MyHttpResponseHandler(NetRequest request) {
            this.request = request;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

            // For example, the body {"result":403,"desc":""} is reported as result 403 with the
            // payload "错误：403". A missing result field throws and ends in the catch.
            try {
                int result = response.getInt("result");
                String desc = response.optString("desc");
                switch (result) {
                case RESULT_OK:
                    onResultOk(response);
                    break;
                default:
                    // optString returns an empty string when desc is absent, so a missing
                    // description also falls back to the generated text.
                    if ("".equals(desc) || desc == null) {
                        desc = getDefaultErrorDesc(result);
                    }
                    callBack.onHttpComplete(result, request, desc);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
	    		System.out.println("请求失败================");
	    		callBack.onHttpComplete(RESULT_JSON_ERROR, request, null);
            }
        }

        /**
         * These overloads cover failures whose body arrives as text, a JSON object or a JSON
         * array. Each one reports 702 with a null payload before delegating to the library.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            callBack.onHttpComplete(RESULT_NET_ERROR, request, null);
            super.onFailure(statusCode, headers, responseString, throwable);
            System.out.println("======onFailure========statuscode" + statusCode + "===" + throwable.toString());
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            callBack.onHttpComplete(RESULT_NET_ERROR, request, null);
            super.onFailure(statusCode, headers, throwable, errorResponse);

            System.out.println("======onFailure========statuscode" + statusCode + "===" + throwable.toString());
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            callBack.onHttpComplete(RESULT_NET_ERROR, request, null);
            super.onFailure(statusCode, headers, throwable, errorResponse);

            System.out.println("======onFailure========statuscode" + statusCode + "===" + throwable.toString());
        }

        /**
         * Called only when result is 200. Any JSONException thrown here is converted to 701 by
         * onSuccess.
         */
        public abstract void onResultOk(JSONObject response) throws JSONException;
    }

    /**
     * Logs the address before sending. The handler supplies both the uri and the place where the
     * reply is delivered.
     */
    private void post(RequestParams params, MyHttpResponseHandler httpResponseHandler) {

        printUrlLog(httpResponseHandler.request.uri, params);
        client.post(URL + httpResponseHandler.request.uri, params, httpResponseHandler);

    }

    protected void printUrlLog(String uri, RequestParams params) {
        // parameters are left out because they carry passwords
        String url = URL + uri;
        System.out.println("complete_URL:" + url);
    }

    /**
     * Builds "错误：" followed by the code, and appends NET_ERROR_DESC only for 702. For example, 702
     * gives "错误：702网络错误" and 500 gives "错误：500".
     */
    private String getDefaultErrorDesc(int result) {

        StringBuilder desc = new StringBuilder("错误：" + result);
        switch (result) {
        case RESULT_NET_ERROR:
            desc.append(NET_ERROR_DESC);
            break;
        default:
            break;
        }
        return desc.toString();
    }
}
