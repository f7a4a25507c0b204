/*
 * Shows the user's feedback entries as a paged list of question and answer pairs fetched from the
 * server, one page per request. onResume resets the page to the first one, checks that mobile or
 * Wi-Fi is connected, and then calls getServerData. getServerData passes the current page to
 * ServerUtil.getFeedbacks and, when the response parses, fills a FeedbacksAdapter. The custom
 * title bar has four buttons: next page, previous page, write an opinion (opens OpinionActivity)
 * and FAQ. The FAQ button opens a full-screen popup with two images that the user switches between
 * by swiping horizontally.
 */
package feedbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.ac.midero.quipu.DB.ServerUtil;
import kr.ac.midero.quipu.Data.FeedbackData;
import kr.ac.midero.quipu.Data.FeedbackFormat;
import kr.ac.midero.quipu.couponuos.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends Activity {
	/**
	 * Holds the rows for the current page; getServerData replaces it with a new list on every call
	 * and hands it to the adapter.
	 */
	ArrayList<FeedbackFormat> feedbackData;
	ListView feedbackList;
	TextView pageNum;
	/**
	 * Zero-based page index sent to the server and shared by the arrow buttons; it is shown to the
	 * user as page + 1.
	 */
	int page =0;
	/**
	 * Which FAQ image is visible, 0 for the first and 1 for the second; it is set to 0 each time
	 * the popup opens.
	 */
	int faqPage;
	/**
	 * X coordinate recorded on ACTION_DOWN; on ACTION_UP it is compared with the release X to
	 * detect a swipe.
	 */
	float faqPos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView; Android throws if the content
		// is added first.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_feedback);
		//커스텀 타이틀 사용
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		feedbackList = (ListView) findViewById(R.id.list_feedbackss);	
		pageNum = (TextView) findViewById(R.id.tv_fb_page);
		ImageButton write = (ImageButton) findViewById(R.id.btn_title3);
		ImageButton nextPage = (ImageButton) findViewById(R.id.btn_title1);
		ImageButton prePage = (ImageButton) findViewById(R.id.btn_title0);
		ImageButton faq = (ImageButton) findViewById(R.id.btn_title2);
		//의견 쓰기 버튼
		write.setImageResource(R.drawable.write);
		write.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FeedbackActivity.this,OpinionActivity.class);
				FeedbackActivity.this.startActivity(intent);
			}
		});
		
		//다음 페이지 버튼
		nextPage.setImageResource(R.drawable.arrow_right);
		nextPage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Moves forward and refetches; the page label changes only after a response
				// parses, so a failed parse leaves the old label in place.
				page++;
				getServerData();
			}
		});
		//이전 페이이지와의 배치를 맞추기 위해 레이아웃 매개변수를 가져옴
		//(다음 페이지를 구현하는 버튼에 가로 세로 길이를 설정해 주었기때문에 붙여 줘야함)
		ViewGroup.LayoutParams parms = nextPage.getLayoutParams();
		prePage.setLayoutParams(parms);
		//이전 페이지 버튼
		prePage.setImageResource(R.drawable.arrow_left);
		prePage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Keeps page at 0 or above; on the first page only a toast appears and no request
				// is sent.
				if(page>0){
					page--;
					getServerData();
				}else{
					Toast.makeText(FeedbackActivity.this, "맨 처음 페이지입니다", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		//faq
		faq.setImageResource(R.drawable.title_faq);
		faq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//사진 두개 넘기면서 보여주는 팝업 창  구현
				
				LayoutInflater faqInflater = getLayoutInflater();
				View popupView = faqInflater.inflate(R.layout.faq_popup, null);
				final PopupWindow mPopupWindow = new PopupWindow(
					                popupView, 
					                ViewGroup.LayoutParams.MATCH_PARENT,  
					                ViewGroup.LayoutParams.MATCH_PARENT
					        );
				mPopupWindow.setAnimationStyle(-1);
				mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
				final ImageView iv_faq1 = (ImageView)popupView.findViewById(R.id.iv_faq1);
				final ImageView iv_faq2 = (ImageView)popupView.findViewById(R.id.iv_faq2);
				final ImageButton btn_close = (ImageButton) popupView.findViewById(R.id.btn_faq_close);
				
				// Starts on the first image every time the popup opens, matching the layout, where
				// iv_faq1 is the image the swipe logic hides first.
				faqPage =0;
			
			//faq 이미지를 닫아주는 버튼
			btn_close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
				}
			});
			//faq 이미지를 좌우로 넘기는데 이용되는 터치 이벤트
			View.OnTouchListener mTouchEvent = new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						faqPos = event.getX();
						Log.i("user log","faqPos :"+faqPos);
						break;
					
					case MotionEvent.ACTION_UP:
						float movePos = event.getX();
						Log.i("user log","movePos : "+movePos);
						Log.i("user log","faqPage : "+faqPage);
						Log.i("user log","faq - mov"+(faqPos-movePos));
						// Example: touching down at x = 600 and lifting at x = 350 gives 600 - 350
						// = 250 > 200, so on image 0 the view switches to image 1. The next branch
						// needs a rightward drag of more than 200 to go back. A drag of exactly
						// 200 changes nothing.
						if(faqPage ==0 && (faqPos-movePos)>200){
							Log.i("user log","what the fuck");
							iv_faq1.setVisibility(View.GONE);
							iv_faq2.setVisibility(View.VISIBLE);
							faqPos=0;
							faqPage=1;
						}else if(faqPage ==1 &&(movePos-faqPos)>200){
							iv_faq2.setVisibility(View.GONE);
							iv_faq1.setVisibility(View.VISIBLE);
							faqPage=0;
							faqPos =0;
						}
						break;
					default:
						break;
					}
					
					// Returning true consumes ACTION_DOWN; without that, this listener would not
					// receive the later ACTION_UP that the swipe check needs.
					return true;
				}
			};
			iv_faq1.setOnTouchListener(mTouchEvent);
			iv_faq2.setOnTouchListener(mTouchEvent);
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
        Log.i("user log","onResume");
        // Each return to this screen, including coming back from OpinionActivity, starts again at
        // the first page.
        page=0;
		checkAndGetData();
	}

	private void checkAndGetData() {
		//네트워크 연결을 체크하고 연결 되어 있으면 서버로 부터 피드백 데이터를 가져와서 화면에 뿌리고 그렇지 않으면 사용자에게 알림
		if(checkNetwork())
			getServerData();
		else
			Toast.makeText(this, "네트워크 상태를 확인해 주십시오", Toast.LENGTH_LONG).show();
	}

	
	/**
	 * Returns true when either the mobile or the Wi-Fi network is connected; a null NetworkInfo
	 * counts as not connected.
	 */
	private boolean checkNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // 이동통신망의 연결상태 반환
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);     // 와이파이의 네트워크 연결상태 반환

        boolean availableFlag;

        // 해당 망이 없는 기기에서는 NetworkInfo가 null일 수 있음
        if((mobile == null || !mobile.isConnected()) && (wifi == null || !wifi.isConnected())){   // 현재 이동통신망과 와이파이가 모두 비연결 상태이면
            Log.d("user log", "Network connect fail");          // 인터넷 연결이 되어 있지 않다고 메시지 출력
            availableFlag = false;
        }
        else{                                               // 모바일 망 또는 와이파이 망이 연결되어 있으면
            Log.d("user log", "Network connect success");     // 인터넷 연결이 되어 있다고 메시지 출력
            availableFlag = true;
        }
        return availableFlag;

    }
	private void getServerData() {
		// The response callback reads the field, not a captured local, so it fills whichever list
		// the field holds when the response arrives.
		feedbackData = new ArrayList<FeedbackFormat>();
		ServerUtil.getFeedbacks(this, page, new ServerUtil.JsonResponseHandler() {

			@Override
			public void onResponse(JSONObject json) {
				try {
					feedbackData.clear();
					// Expects the shape {"data": {"feedback": [ ... ]}}. A missing key throws
					// JSONException, which is only printed, so the list view keeps its previous
					// adapter and label.
					JSONObject data = json.getJSONObject("data");
					JSONArray feedbackArray = data.getJSONArray("feedback");
					JSONObject jsonFeedback;
					FeedbackData feedback;
					FeedbackFormat tmp;
					Log.i("user log","num of feedbacks :"+feedbackArray.length());
					for(int i=0; i<feedbackArray.length();i++){
						jsonFeedback= feedbackArray.getJSONObject(i);
						feedback = FeedbackData.feedbackFromJson(jsonFeedback);
						//feedback data를 모두 받아오면 이것을 리스트뷰의 아이템(위에서 만든 format)형태로 만들어줌
						tmp = new FeedbackFormat(feedback.question, feedback.answer);
						feedbackData.add(tmp);
					}
					// A new adapter is built for each response. The simple_list_item_1 resource
					// goes to the superclass, but getView inflates list_feedbacks instead.
					FeedbacksAdapter adapter= new FeedbacksAdapter(getBaseContext(), android.R.layout.simple_list_item_1 , feedbackData);
					feedbackList.setAdapter(adapter);
					// Example: page 0 shows "1페이지".
					pageNum.setText((page+1)+"페이지");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}
	
	

	/**
	 * Binds each FeedbackFormat to a list_feedbacks row, replacing an empty question or an
	 * unanswered answer with placeholder text.
	 */
	public class FeedbacksAdapter extends ArrayAdapter<FeedbackFormat> {
		//피드백 리스트에 아이템들을 붙여 주는 어댑터
	    private ArrayList<FeedbackFormat> items;

	    public FeedbacksAdapter(Context context, int textViewResourceId,ArrayList<FeedbackFormat> objects) {
	            super(context, textViewResourceId, objects);
	            items = objects;
	    }
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	            View v = convertView;
	            // Reuses the recycled row when the ListView supplies one and inflates a new row
	            // only when convertView is null.
	            if (v == null) {
	                    LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                    v = vi.inflate(R.layout.list_feedbacks, null);
	            }
	            Log.i("user log","it's work");
	            FeedbackFormat data = items.get(position);
	            TextView tv_question = (TextView) v.findViewById(R.id.tv_fb_question);
	            TextView tv_answer = (TextView) v.findViewById(R.id.tv_fb_ans);
	            LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_fb_ans);
	            String question = data.getQuestion();
	            String answer = data.getAnswer();
	            // question and answer must be non-null, because equals is called on them directly.
	            if(question.equals(""))
	            	//서버로 부터 받아온 question이 ""일때
	            	question = "아무것도 없잖아??";
	            // Matches the four-character text "null", not a Java null.
	            if(answer.equals("null"))
	            	//어드민이 답변을 안 달아주는 경우
	            	answer = "아직 답변이 안된 항목입니다";
	            tv_question.setText(question);
	            tv_answer.setText(answer);
	            return v;
	    }
    }
}
