/*
 * Shows the signed-in user's coupons from the local SQLite database as a list and lets one be
 * marked as used. onCreate opens the database, reads the shop name passed in the nameOfShop extra
 * and calls refresh, which rebuilds the list through getList and scrolls to the row matching that
 * name. The adapter draws an unused coupon whose shop equals selectedName in its opened state,
 * with cancel and use buttons. Tapping another coupon's confirm area changes selectedName and
 * refreshes, use writes through helper.UseCoupon and refreshes, and onDestroy closes helper.
 */
package kr.ac.midero.quipu.couponuos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.ac.midero.quipu.DB.DBHelper;
import kr.ac.midero.quipu.Data.MyCouponData;
import kr.ac.midero.quipu.Utils.ContextUtil;

/**
 * @category : MyCouponActivity
 * @function : 사용자가 쿠폰을 사용할 수 있음 
 *
 *
 */
public class MyCouponActivity extends CommonActivity{
	
	/**DB관련 */
	DBHelper helper;
	/**
	 * Opened once in onCreate, shared by the list reads and the UseCoupon write, and closed with
	 * helper in onDestroy.
	 */
	SQLiteDatabase db;

	/**쿠폰 */
	ListView couponList;
	/**
	 * Replaced on each refresh; the adapter keeps the list it was built with.
	 */
	ArrayList<MyCouponData> list;
	/**
	 * Shop whose unused coupon is drawn opened; must not be null, because getView calls equals on
	 * it.
	 */
	String selectedName;
	
	/**
	 * Position to scroll to. getList overwrites it only when a row's shop matches, so with no
	 * match it keeps its previous value (0 at first); with several matches the last one wins.
	 */
	int focuse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView and setFeatureInt after it for the
		// custom title to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_my_coupon);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		
		helper=new DBHelper(this);
		db=helper.getWritableDatabase();
		
		couponList=(ListView)findViewById(R.id.list_my_coupon);
		ImageButton backHome=(ImageButton)findViewById(R.id.btn_title3);
		
		// getExtras must be non-null, so the caller has to pass nameOfShop.
		selectedName=getIntent().getExtras().getString("nameOfShop");
		refresh();
		
		findViewById(R.id.btn_title1).setClickable(false);
		
		backHome.setImageResource(R.drawable.title_home);
		backHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		helper.close();
	}
	/**
	 * 쿠폰정보를 db에서 가져와 화면에 보여줌
	 */
	public void refresh(){
		// A new adapter each time discards view changes made directly on rows, such as a cancel
		// tap.
		list=getList();
		MyCouponAdapter adapter=new MyCouponAdapter(getBaseContext(), android.R.layout.simple_list_item_1,list);
		couponList.setAdapter(adapter);	
		// If the matching shop is the third row read, focuse is 2 and the list scrolls there.
		couponList.setSelection(focuse);
		
		Log.i("user log", "foucsed position is "+focuse);
		Log.i("user log", "selected Name is"+selectedName);
		
	}
	/**
	 * @return : 쿠폰 정보들을 담은 arrayList<MyCouponData>
	 */
	private ArrayList<MyCouponData> getList(){
		ArrayList<MyCouponData> list=new ArrayList<MyCouponData>();
		// Two queries run, for 0 and 1, and their rows are appended in that order.
		// select counts rows across both queries, so it is the row's position in the list.
		int select=0;
		for(int i=0;i<2;i++){
			Cursor c=helper.Select(db,i , ContextUtil.getUSER_ID(this));
			while(c.moveToNext()){
				// Column order must match the MyCouponData constructor; column 1 is also compared
				// with selectedName below.
				MyCouponData data=new MyCouponData(c.getInt(0), c.getString(1),
						c.getString(2),c.getString(3),
						c.getString(4),c.getInt(5), c.getInt(6));
				list.add(data);
				if(c.getString(1).equals(selectedName))
					focuse=select;
				select++;
			}
			// Each cursor is closed before the next query runs.
			c.close();
		}
		return list;
	}
	
	/**
	 * file_name : list_my_coupon.xml
	 * function : 가지고 있는 쿠폰들을 보여줄 화면을 담당 
	 *
	 *
	 */
	public class MyCouponAdapter extends ArrayAdapter<MyCouponData> {

		private ArrayList<MyCouponData> items;

		public MyCouponAdapter(Context context, int textViewResourceId,
				ArrayList<MyCouponData> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// Rows are recycled, so every image and visibility below is set again for each
			// position; leaving one out would carry state over from an earlier row.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_my_coupon, null);
			}

			final MyCouponData data = items.get(position);

			final TextView nameOfShop = (TextView) v
					.findViewById(R.id.tv_my_coupon_shop);
			final TextView description = (TextView) v
					.findViewById(R.id.tv_my_coupon_descrip);		
			final ImageView usedStamp=(ImageView)v.findViewById(R.id.iv_my_coupon_used);
			final ImageView shadow=(ImageView)v.findViewById(R.id.iv_my_coupon_shadow);
			final LinearLayout btn_confirm=(LinearLayout)v.findViewById(R.id.lin_my_coupon_confirm);
			final ImageView iv_background=(ImageView)v.findViewById(R.id.iv_my_coupon_background);
			final LinearLayout lin_clicked=(LinearLayout)v.findViewById(R.id.ll_my_coupon_clicked);
			final ImageView btn_cancel=(ImageView)v.findViewById(R.id.btn_my_coupon_cancel);
			final ImageView btn_use=(ImageView)v.findViewById(R.id.btn_my_coupon_use);
			if (data != null) {
				iv_background.setImageResource(R.drawable.info_coupon);
				lin_clicked.setVisibility(View.INVISIBLE);
				btn_confirm.setVisibility(View.VISIBLE);
				nameOfShop.setText(data.getNameOfShop());
				description.setText(data.getDescription());
				
				// A used coupon (flag 1) shows the stamp and shadow and is never opened, even when
				// its shop is selected.
				if(data.isWasUsed()==1){
					usedStamp.setVisibility(View.VISIBLE);
					shadow.setVisibility(View.VISIBLE);
				}else{
					usedStamp.setVisibility(View.INVISIBLE);
					shadow.setVisibility(View.INVISIBLE);
					if(selectedName.equals(data.getNameOfShop())){
						iv_background.setImageResource(R.drawable.info_coupon_gray);						
						lin_clicked.setVisibility(View.VISIBLE);
						btn_confirm.setVisibility(View.INVISIBLE);
						
					}
				}
				// Captured so the use listener acts on this row's coupon.
				final int _id=data.getSerialNumber();
				
				btn_confirm.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						selectedName=data.getNameOfShop();
						refresh();	
					}
				});
				btn_cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Cancel changes only this row's views and leaves selectedName as it is,
						// so the next refresh opens the coupon again.
						lin_clicked.setVisibility(View.INVISIBLE);
						btn_confirm.setVisibility(View.VISIBLE);
						iv_background.setImageResource(R.drawable.info_coupon);
					}
				});
				btn_use.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The write happens first; refresh then reads the database again so the
						// row appears as used.
						helper.UseCoupon(db, _id, ContextUtil.getUSER_ID(MyCouponActivity.this));
						refresh();
						Toast.makeText(MyCouponActivity.this, "쿠폰이 사용되었습니다", Toast.LENGTH_SHORT).show();
					}
				});
			}

			return v;
		}
	}
}
