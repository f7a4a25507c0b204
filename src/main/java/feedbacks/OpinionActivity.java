/*
 * Lets the user type an opinion and send it. Pressing the confirm button passes the text and the
 * stored user id from ContextUtil to ServerUtil.sendFeedback, and a toast confirms once the
 * response handler runs.
 */
package feedbacks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import kr.ac.midero.quipu.DB.ServerUtil;
import kr.ac.midero.quipu.Utils.ContextUtil;
import kr.ac.midero.quipu.couponuos.R;

import org.json.JSONObject;

public class OpinionActivity extends Activity {
	Button okButton;
	EditText contentText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_opinion);
		//커스텀 타이틀 사용
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		okButton=(Button)findViewById(R.id.confirmBtn);
		contentText=(EditText)findViewById(R.id.contentEditText);
		// Each press sends a new request with the current text, and the text stays in the box
		// afterwards.
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//사용자 의견을 서버로 보냄
				ServerUtil.sendFeedback(OpinionActivity.this, contentText.getText().toString(), ContextUtil.getUSER_ID(OpinionActivity.this) , new ServerUtil.JsonResponseHandler() {
					
					@Override
					public void onResponse(JSONObject json) {
						// The toast appears whenever onResponse is called; the content of json is
						// not checked.
						Toast.makeText(OpinionActivity.this, "의견이 서버로 전송되었습니다.", Toast.LENGTH_SHORT).show();					
					}
				});
			}
		});
	}

}
