/*
 * Describes one coupon as a plain public-field object built from a server JSON object by
 * couponFromJson; the store kind arrives under "kindOfStore" and is stored in type.
 */
package kr.ac.midero.quipu.Data;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponData {
    
    private static final long serialVersionUID = -2031025016273181945L;
    
    public static final int TYPE_SENT = 1;
    public static final int TYPE_RECEIVED = 2;
    public static final int TYPE_SUBSCRIBED = 3;
    public static final int TYPE_DEFAULT = 0;

    public static final int STATUS_RECEIVED = 1;
    public static final int STATUS_CONFIRMED = 2;
    public static final int STATUS_DEFAULT = 0;
    
    public String nameOfShop; // 가게 이름
    public String tel; //전화번호
    public String address; //주소
    public String description;
    public int quantity; //수량
    public String imageAddress; // URL;
    public int isActive; //상태
    public int serverId; // 서버상 아이디
    public String type; // 가게 종류

    
    /**
     * Reads keys one by one and stops at the first one that is missing or of the wrong type. E.g.
     * without "quantity", the four strings before it are set, while quantity, isActive and
     * serverId stay 0 and imageAddress and type stay null. The object is returned either way.
     */
    public static CouponData couponFromJson(JSONObject jsonObj) {
        CouponData coupon = new CouponData();
        
        try {
            coupon.nameOfShop = jsonObj.getString("nameOfShop");
            coupon.tel = jsonObj.getString("tel");
            coupon.address = jsonObj.getString("address");
            coupon.description = jsonObj.getString("description");
            // getInt also accepts numeric text such as "5" and truncates decimals, e.g. 2.7
            // becomes 2.
            coupon.quantity = jsonObj.getInt("quantity");
            coupon.imageAddress = jsonObj.getString("imageAddress");
            coupon.isActive = jsonObj.getInt("isActive");
            coupon.serverId = jsonObj.getInt("serverId");
            coupon.type = jsonObj.getString("kindOfStore");
            
            
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return coupon;
    }

}
