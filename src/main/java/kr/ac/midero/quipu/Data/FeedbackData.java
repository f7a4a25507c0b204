/*
 * Wraps one feedback entry, mapping the server's "content" to question and "reply" to answer.
 */
package kr.ac.midero.quipu.Data;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackData {
	public String question; 
	public String answer; 
    
    /**
     * If "reply" is missing, question is kept and answer stays null; the object is returned
     * regardless.
     */
    public static FeedbackData feedbackFromJson(JSONObject jsonObj) {
    	FeedbackData feedback = new FeedbackData();
    	
        try {
        	feedback.question = jsonObj.getString("content");
        	feedback.answer = jsonObj.getString("reply");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return feedback;
    }

}
