/*
 * Carries one wordVersionId string, fixed at construction and exposed through a getter.
 */
package com.lanvaza.lanvaza.snapper.event;

public class EditSkitchEvent {
    private String wordVersionId;

    public EditSkitchEvent(String wordVersionId) {
        this.wordVersionId = wordVersionId;
    }

    public String getWordVersionId() {
        return wordVersionId;
    }
}
