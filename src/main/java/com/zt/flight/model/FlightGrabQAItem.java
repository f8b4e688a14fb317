/*
 * Serializable pair of a question and its answer, both plain strings with no checks.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightGrabQAItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Either string may be null if never set, and nothing here requires both to be present.
     */
    private String answer;
    private String question;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
