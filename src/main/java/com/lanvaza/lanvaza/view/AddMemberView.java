/*
 * Extends BaseView with two callbacks: one for a finished add, and one that receives a string
 * resource id to prompt with.
 */
package com.lanvaza.lanvaza.view;

public interface AddMemberView extends BaseView {
    void onAddFinish();
    void onPrompt(int resId);
}
