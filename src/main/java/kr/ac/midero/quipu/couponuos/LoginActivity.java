/*
 * Collects name, student number and password, sends them through ServerUtil.sendLogInData, and
 * acts on the message field of the JSON reply. Two triggers start the same request: the Enter key
 * in the password field and the confirm button, each with its own identical response handler. On
 * success the returned user id, the typed number and the typed name are stored with ContextUtil,
 * then SelectCouponActivity opens and this screen finishes.
 */
package kr.ac.midero.quipu.couponuos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import kr.ac.midero.quipu.DB.ServerUtil;
import kr.ac.midero.quipu.Utils.ContextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category LoginActivity
 * @function : 로그인에 관한 작업들
 *
 *
 */
public class LoginActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		final EditText et_name= (EditText)findViewById(R.id.et_login_name);
		final EditText et_stdNum=(EditText)findViewById(R.id.et_login_number);
		final EditText et_pw=(EditText)findViewById(R.id.et_login_password);
		Button confirm=(Button)findViewById(R.id.btn_login_confirm);
		
		// Moving focus down from the password field wraps back to the name field at the top of the
		// form.
		et_pw.setNextFocusDownId(R.id.et_login_name);
		
		et_pw.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only Enter starts a login from the keyboard, once per press on its key-down; every
				// other key falls through untouched.
				switch(keyCode){
					case KeyEvent.KEYCODE_ENTER:
						if(event.getAction()!=KeyEvent.ACTION_DOWN)
							break;
						// The reply arrives later in onResponse, which reads the fields again, so
						// it stores whatever they hold when the reply comes rather than when Enter
						// was pressed.
						ServerUtil.sendLogInData(LoginActivity.this, 
								et_name.getText().toString(), 
								et_stdNum.getText().toString(), 
								et_pw.getText().toString(), 
								new ServerUtil.JsonResponseHandler() {
									
									@Override
									public void onResponse(JSONObject json) {
										try {
											String result=json.getString("message");
											Log.i("logIn", "result is : "+result);
											// Only the exact string success logs in; not_paid gets
											// its own toast, and any other message, including an
											// unexpected one, is shown as wrong credentials.
											if(result.equals("success")){
												String id=json.getString("userId");
												
												ContextUtil.setUserInfo(LoginActivity.this,
														 id,
														et_stdNum.getText().toString(),
														et_name.getText().toString());
												
												Intent intent=new Intent(LoginActivity.this,SelectCouponActivity.class);
												startActivity(intent);
												// finish removes the login screen, so Back from the
												// coupon screen does not return here.
												finish();
											}else if(result.equals("not_paid")){
												Toast.makeText(LoginActivity.this, "학생회비를 납부하지 않은 사용자입니다", Toast.LENGTH_LONG).show();
											}else{
												Toast.makeText(LoginActivity.this, "아이디와 비밀번호를 확인해 주세요", Toast.LENGTH_LONG).show();
											}
										} catch (JSONException e) {
											// A reply without message, or a success without
											// userId, only prints the stack trace; the user sees
											// no toast and stays on this screen.
											e.printStackTrace();
										}
										
									}
				});
					
					break;
				}
				
				// Returning false even after Enter lets the key event continue to the field's
				// default handling.
				return false;
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Log.i("logIn", "이름 : "+et_name.getText().toString());
				Log.i("logIn", "학번 : "+et_stdNum.getText().toString());
				
				// Same request and reply handling as the Enter path; a change to one must be made
				// to the other as well.
				ServerUtil.sendLogInData(LoginActivity.this,
						et_name.getText().toString(),
						et_stdNum.getText().toString(),
						et_pw.getText().toString(), 
						new ServerUtil.JsonResponseHandler() {
							
							@Override
							public void onResponse(JSONObject json) {
								try {
									String result=json.getString("message");
									Log.i("logIn", "result is : "+result);
									if(result.equals("success")){
										String id=json.getString("userId");
										
										ContextUtil.setUserInfo(LoginActivity.this,
												 id,
												et_stdNum.getText().toString(),
												et_name.getText().toString());
										
										Intent intent=new Intent(LoginActivity.this,SelectCouponActivity.class);
										startActivity(intent);
										finish();
									}else if(result.equals("not_paid")){
										Toast.makeText(LoginActivity.this, "학생회비를 납부하지 않은 사용자입니다", Toast.LENGTH_LONG).show();
									}else{
										Toast.makeText(LoginActivity.this, "아이디와 비밀번호를 확인해 주세요", Toast.LENGTH_LONG).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
				});
				
			}
		});
		
	}
}
