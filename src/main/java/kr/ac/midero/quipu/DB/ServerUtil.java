/*
 * Wraps the app's calls to the coupon server. Each static method packs its arguments into a string
 * map, posts it through AsyncHttpRequest.post, and hands the parsed JSON reply to the caller's
 * JsonResponseHandler. Replies arrive asynchronously, so results reach callers only through the
 * handler, never as return values. Most methods forward a reply only when its boolean "result"
 * field is true and otherwise just log. sendLogInData and updatePassword forward every parseable
 * reply, leaving the caller to read "result". A reply that cannot be parsed is printed and
 * dropped, so the handler is never called for it.
 */
package kr.ac.midero.quipu.DB;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.ac.midero.quipu.Data.ServerDBFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerUtil {
    
    /**
     * Process-wide list shared by every caller; final fixes only the reference, so entries can
     * still be added or cleared from anywhere.
     */
    public static final ArrayList<ServerDBFormat> couponData = new ArrayList<ServerDBFormat>();

    /**
     * Posts the given id and, when the reply's "result" is true, passes the whole reply object to
     * handler. A false result or a malformed reply produces no callback at all, so a caller cannot
     * tell failure from a reply that has not arrived yet.
     */
    public static void getCoupon(Context context, String id, final JsonResponseHandler handler){
        String url = "http://coupon-server.example/ci/coupons/get_coupon_temp";

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        
        AsyncHttpRequest.post(context, url, params, 1, 
          new AsyncHttpRequest.HttpResponseHandler() {
            
            @Override
            public boolean onPrepare() {
                Log.i("CHO", "onPrepare");
                return true;
            }
            
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not a JSON object makes this constructor throw, which lands
                    // in the catch below with no callback.
                    JSONObject jsonObject = new JSONObject(response);
                    
                    // getBoolean throws if "result" is absent or not a boolean (org.json also
                    // accepts the strings "true" and "false"). That case is handled the same way
                    // as a malformed body.
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        
                        // handler may be null; the request is still sent and its reply is
                        // discarded.
                        if(handler != null)
                            handler.onResponse(jsonObject);
                        
                    } else {
                        Log.d("!!!", "안해임마.");
                    }
                    
                
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFinish() {
            }
            
            @Override
            public void onCancelled() {
                
            }
        });
        
    }

    /**
     * Same flow as getCoupon but with an empty parameter map, so the post carries no form fields;
     * success still depends on "result" being true.
     */
    public static void get_advertise(Context context, final JsonResponseHandler handler){
        String url = "http://coupon-server.example/ci/coupons/get_advertise_list";

        Log.i("CHO", "getAdv");
        
        Map<String, String> params = new HashMap<String, String>();
        
        AsyncHttpRequest.post(context, url, params, 1, 
          new AsyncHttpRequest.HttpResponseHandler() {
            
            @Override
            public boolean onPrepare() {
                Log.i("CHO", "onPrepare");
                return true;
            }
            
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        
                        if(handler != null)
                            handler.onResponse(jsonObject);
                        
                    } else {
                        Log.d("!!!", "안해임마.");
                    }
                    
                
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFinish() {
            }
            
            @Override
            public void onCancelled() {
                
            }
        });
        
    }
    
    /**
     * Reports an activity for one coupon and user. Note the keys "coupon_id" and "user_id" here
     * versus "userId" in sendFeedback; each is sent exactly as written.
     */
    public static void reduceQuantityByServerId(Context context, String user_id, String serverId, final JsonResponseHandler handler){
           String url = "http://coupon-server.example/ci/coupons/add_activity";

           Map<String, String> params = new HashMap<String, String>();
           params.put("coupon_id", serverId);
           params.put("user_id", user_id);
           
           AsyncHttpRequest.post(context, url, params, 2,
             new AsyncHttpRequest.HttpResponseHandler() {
               
               @Override
               public boolean onPrepare() {
                   Log.i("CHO", "onPrepare");
                   return true;
               }
               
               @Override
               public void onResponse(String response){
                   try {
                       JSONObject jsonObject = new JSONObject(response);
                       
                       boolean result = jsonObject.getBoolean("result");
                       if (result) {
                           if(handler != null)
                               handler.onResponse(jsonObject);
                       } else {
                           Log.d("!!!", "어디선가 잘못되었다.");
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }
               
               @Override
               public void onFinish() {
               }
               
               @Override
               public void onCancelled() {
                   
               }
           });
           
       }
    
    /**
     * Sends the feedback text with the user's id; only a reply whose "result" is true reaches
     * handler.
     */
    public static void sendFeedback(Context context, String content, String user_id, final JsonResponseHandler handler){
        String url = "http://coupon-server.example/ci/coupons/send_feedback";

        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("userId", user_id);
        
        AsyncHttpRequest.post(context, url, params, 2,
          new AsyncHttpRequest.HttpResponseHandler() {
            
            @Override
            public boolean onPrepare() {
                Log.i("CHO", "onPrepare");
                return true;
            }
            
            @Override
            public void onResponse(String response){
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        if(handler != null)
                            handler.onResponse(jsonObject);
                    } else {
                        Log.d("!!!", "어디선가 잘못되었다.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFinish() {
            }
            
            @Override
            public void onCancelled() {
                
            }
        });
        
    }
    
    /**
     * Sends the arguments as the fields "name", "stdNum" and "pw". Unlike the coupon calls, the
     * reply is forwarded whatever its "result", so a rejected login still reaches handler and the
     * caller must check the fields itself.
     */
    public static void sendLogInData(Context context, String name, String stdNum, String password, final JsonResponseHandler handler){
        String url = "http://coupon-server.example/ci/auth/checkLogin";

        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("stdNum", stdNum);
        params.put("pw", password);
        
        AsyncHttpRequest.post(context, url, params, 3,
          new AsyncHttpRequest.HttpResponseHandler() {
            
            @Override
            public boolean onPrepare() {
                Log.i("CHO", "onPrepare");
                return true;
            }
            
            @Override
            public void onResponse(String response){
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    
                    // No "result" check here: any valid JSON object, success or not, is passed on.
                    if(handler != null)
                        handler.onResponse(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFinish() {
            }
            
            @Override
            public void onCancelled() {
                
            }
        });
        
    }
    
    /**
     * Requests one page of feedback. The int is sent as its decimal text, e.g. page 3 becomes "3",
     * with no range check, so 0 or a negative value goes out unchanged.
     */
    public static void getFeedbacks(Context context, int page, final JsonResponseHandler handler){
        String url = "http://coupon-server.example/ci/coupons/get_feedback_list";

        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page+"");
        
        AsyncHttpRequest.post(context, url, params, 4,
          new AsyncHttpRequest.HttpResponseHandler() {
            
            @Override
            public boolean onPrepare() {
                Log.i("CHO", "onPrepare");
                return true;
            }
            
            @Override
            public void onResponse(String response){
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        if(handler != null)
                            handler.onResponse(jsonObject);
                    } else {
                        Log.d("!!!", "안해임마.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFinish() {
            }
            
            @Override
            public void onCancelled() {
                
            }
        });
        
    }

    /**
     * Sends the current and the new password for the given name and stdNum, and forwards every
     * parseable reply, so the caller decides success from the reply's fields.
     */
    public static void updatePassword(Context context, String name, String stdNum, String pw, String newPw, final JsonResponseHandler handler){
        String url = "http://coupon-server.example/ci/auth/updatePw";

        Map<String, String> params = new HashMap<String, String>();
        // Appending "" turns a null argument into the four-character text "null" instead of a null
        // map value; e.g. a null newPw is sent as the text null.
        params.put("name", name+"");
        params.put("stdNum", stdNum+"");
        params.put("pw", pw+"");
        params.put("newPw", newPw+"");
        
        AsyncHttpRequest.post(context, url, params, 2,
          new AsyncHttpRequest.HttpResponseHandler() {
            
            @Override
            public boolean onPrepare() {
                Log.i("CHO", "onPrepare");
                return true;
            }
            
            @Override
            public void onResponse(String response){
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    
                    if(handler != null)
                        handler.onResponse(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFinish() {
            }
            
            @Override
            public void onCancelled() {
                
            }
        });
        
    }
    

    /**
     * Callback that receives the parsed reply; it is invoked from onResponse only with a parsed
     * object, never on parse failure.
     */
    public interface JsonResponseHandler {
        void onResponse(JSONObject response);
    }
    
    
}
