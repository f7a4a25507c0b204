/*
 * Holds one advertisement parsed from a server JSON object, with the JSON key "name" stored as
 * nameOfShop.
 */
package kr.ac.midero.quipu.Data;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseData {
	public String nameOfShop; 
	public String linkURL; 
	public String description; 
	public String imageAddress; 

    
    /**
     * Fields are read in order, and the first missing key ends parsing, so later fields stay null.
     * A partly filled object is always returned, never null.
     */
    public static AdvertiseData couponFromJson(JSONObject jsonObj) {
    	AdvertiseData coupon = new AdvertiseData();
    	
        try {
        	coupon.nameOfShop = jsonObj.getString("name");
        	coupon.linkURL = jsonObj.getString("linkURL");
        	coupon.description = jsonObj.getString("description");
        	coupon.imageAddress = jsonObj.getString("imageAddress");

        	
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return coupon;
    }

}
