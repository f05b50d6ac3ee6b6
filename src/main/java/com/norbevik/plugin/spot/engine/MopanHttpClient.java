/*
 * Wraps one Apache DefaultHttpClient, configured with timeouts from MopanManifest and a proxy
 * option from ConnectMgr, for requests that return a JSON object. postDataAndResponse joins
 * name/value pairs into one string. doGetRequest then encrypts that string with the model's DES
 * key, URL-encodes it and sends it as a GET query. postUnencodeData instead sends the pairs as a
 * form-encoded POST body. Both paths return the parsed JSONObject only on HTTP 200, and null on
 * any other status or on an exception.
 */
package com.norbevik.plugin.spot.engine;

import android.util.Log;

import com.norbevik.plugin.spot.MopanManifest;
import com.norbevik.plugin.spot.utils.MopanSDKLog;
import com.norbevik.plugin.spot.utils.MopanSDKModel;
import com.norbevik.plugin.spot.utils.MopanSDKTools;
import com.solnetra.sdk.download.ConnectMgr;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONObject;

public class MopanHttpClient{
    private static final String TAG = "----->";
    /**
     * The one client is shared by every call on this object, so the timeouts and proxy set in the
     * constructor apply to each request.
     */
    private HttpClient httpClient = new DefaultHttpClient();

    public MopanHttpClient() {
        // 设置网络连接超时时间3分钟
        this.httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                MopanManifest.CONNECTION_TIMEOUT);
        this.httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                MopanManifest.SOCKET_TIMEOUT);
        // The proxy option is applied with the app context held by MopanSDKModel at construction
        // time.
        ConnectMgr.connectProxyOption(MopanSDKModel.getInstance().getAppContext(), httpClient);
    }

    public JSONObject postDataAndResponse(String uri, List<BasicNameValuePair> params) {
        // Pairs are joined without escaping; for example [a=1, b=x y] becomes "a=1&b=x y". That
        // string is then encrypted and encoded as a single value in doGetRequest. An empty list
        // gives "".
        String paramText = "";
        for(BasicNameValuePair pair: params){
            if(paramText.length() > 0){
                paramText += "&";
            }
            paramText += pair.getName() + "=" + pair.getValue();
        }

        return doGetRequest(uri, paramText);
    }

    private JSONObject doGetRequest(String uri, String paramText) {
        JSONObject json = null;
        MopanSDKLog.d(TAG, "[MopanHttpClient]postDataAndResponse() uri:" + uri + "! paramText :" + paramText);

        String encodedParams = "";
        // With an empty paramText no encryption happens, encodedParams stays "" and the URL ends
        // in a bare "?".
        if (paramText != null && paramText.length() > 0){
            try {
                encodedParams = MopanSDKTools.encrptDesBase64(paramText, MopanSDKModel.getInstance().getDESKey());
            } catch (Exception e) {
                // If encryption throws, the request is still sent, with an empty query.
                encodedParams = "";
            }

            try {
                // A failure in URL-encoding is ignored, which leaves the encrypted text in place
                // unencoded.
                encodedParams = MopanSDKTools.encodeUTF8params(encodedParams);
            } catch (Exception e) {
            }
        }

        try {
            // 创建HttpGet
            Log.e("1url","1url" + uri);
            // The encoded string follows "?" directly with no parameter name, so the whole
            // ciphertext forms the query.
            uri = uri + "?" + encodedParams;
            Log.e("url","url" + uri);
            HttpGet httpGet = new HttpGet(uri);

            MopanSDKLog.e(TAG, "[MopanHttpClient]postJsonData() url :" + uri);
            HttpResponse response = httpClient.execute(httpGet);
            MopanSDKLog.d(TAG, "[MopanHttpClient]postJsonData() response code :" + response.getStatusLine().getStatusCode());
            // 若状态码为200 ok
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 取出响应字符串
                InputStream is = response.getEntity().getContent();

                BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(is));
                StringBuffer mStringBuffer = new StringBuffer();
                String mLine;
                Log.e("neiway","url" + uri);

                // Lines are joined without their separators before parsing.
                while((mLine = mBufferedReader.readLine()) != null){
                    mStringBuffer.append(mLine);
                }
                String strResult = mStringBuffer.toString();
                MopanSDKLog.d(TAG, "[MopanHttpClient]postJsonData() response:" + strResult);

                // A body that is not a JSON object throws here; the catch below handles it and
                // json stays null.
                json = new JSONObject(strResult);
                MopanSDKLog.d(TAG, "[MopanHttpClient]postJsonData() response:" + json.toString());
            }
        } catch (Exception e) {
            // 请求失败时设置flag
            MopanManifest.flag = true;
            MopanSDKLog.d(TAG, "[MopanHttpClient]postJsonData() failed ! e=" + e);
        }
        return json;
    }

    public JSONObject postUnencodeData(String uri, List<BasicNameValuePair> params) {
        // 创建HttpPost
        JSONObject json = null;
        HttpPost httpPost = new HttpPost(uri);
        Log.e("way","第4步..............");
        try {
            Log.e("way上报参数","[MopanHttpClient]postDataAndResponse() uri:" + uri + "! params :" + params.toString());
            // 设置请求头和参数
            httpPost.addHeader("Content-Type", "application/json");
            // The pairs are form-encoded as the body without DES encryption, unlike the GET path.
            httpPost.setEntity(new UrlEncodedFormEntity(params));

            HttpResponse response = httpClient.execute(httpPost);
            MopanSDKLog.e("way","[MopanHttpClient]postDataAndResponse() response code :" + response.getStatusLine().getStatusCode());
            // 若状态码为200 ok
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 取出响应字符串
                InputStream is = response.getEntity().getContent();

                BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(is));
                StringBuffer mStringBuffer = new StringBuffer();
                String mLine;
                while((mLine = mBufferedReader.readLine()) != null){
                    mStringBuffer.append(mLine);
                }
                String strResult = mStringBuffer.toString();

                json = new JSONObject(strResult);
                MopanSDKLog.d(TAG, "[MopanHttpClient]postDataAndResponse() response:" + strResult);
            }
        } catch (Exception e) {
            // Exceptions here are only logged; MopanManifest.flag is not set, unlike in
            // doGetRequest.
            MopanSDKLog.d(TAG, "[MopanHttpClient]postDataAndResponse() failed ! e=" + e);
        }
        return json;
    }
}
