/*
 * Holds one question and its answer as given at construction; with no setters, a row never changes
 * afterwards.
 */
package kr.ac.midero.quipu.Data;

/**
 * One row of the Q&A list.
 */
public class FeedbackFormat {

	private String question;
	private String answer;

	public FeedbackFormat(String question, String answer) {
		this.question = question;
		this.answer = answer;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}
}
