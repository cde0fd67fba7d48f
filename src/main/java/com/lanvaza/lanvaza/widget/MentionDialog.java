/*
 * Bottom-anchored dialog that tells the user which mentioned members are outside the project and
 * who will be notified, then reports the user's choice. The constructor inflates the layout and
 * wires the confirm and cancel buttons. showMentions splits the member list into two groups and
 * builds a title and a content sentence from format strings chosen by operation, enterprise flag
 * and group sizes. It bolds the names and key nouns and shows the dialog only if either sentence
 * is non-blank. onClick dismisses the dialog and hands the stored members and flag to the
 * callback.
 */
package com.lanvaza.lanvaza.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class MentionDialog extends Dialog implements View.OnClickListener {

    TextView contentView;
    TextView confirmView;
    TextView cancelView;
    TextView titleView;

    /**
     * Holds the full list from the last showMentions call, with both groups together. The same
     * list object is cleared and refilled on each call, and it is what onConfirm receives.
     */
    private List<Member> selectedMembers = new ArrayList<>();
    MentionCallback listener;

    /**
     * Set to the inverse of the isEnterprise argument and passed back on confirm.
     */
    private boolean isNotInvolved;

    public MentionDialog(Context context, int theme) {
        super(context, theme);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout parameters are not applied; the window
        // size comes from the code below.
        View view = inflater.inflate(R.layout.dialog_mention, null);
        contentView = view.findViewById(com.mobile.auth.R.id.content);
        confirmView = view.findViewById(R.id.confirm);
        cancelView = view.findViewById(com.lanvaza.todo.R.id.cancel);
        titleView = view.findViewById(R.id.toolbar_title);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        setContentView(view);

        // Only an Activity context can supply the display. In that case the dialog spans the full
        // display width at the bottom with the bottom-sheet animation style; otherwise the theme
        // decides.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = display.getWidth();
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(com.lanvaza.todo.R.style.Theme_Lanvaza_Dialog_Bottom);
        }
    }

    /**
     * Hides the view when the text is blank. Otherwise it bolds the first occurrence of
     * selectedNames and of mentionText; for example, names "Ann Bo " in "Ann Bo added you" bold
     * characters 0 to 7.
     */
    private void setHighlightedText(TextView textView,
                                    String mentionText,
                                    String contentText,
                                    String selectedNames) {

        if (!ValidationUtils.isBlank(contentText)) {
            SpannableString spannableString = new SpannableString(contentText);
            textView.setVisibility(View.VISIBLE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    findIndex(contentText, selectedNames),
                    contentText.indexOf(selectedNames) + selectedNames.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    findIndex(contentText, mentionText),
                    contentText.indexOf(mentionText) + mentionText.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an action key to its localized noun; any other key yields an empty string, which
     * formats into the sentences as nothing.
     */
    private String getMentionText(String action) {
        if ("mention_task".equals(action)) {
            return getContext().getResources().getString(R.string.task);
        } else if ("mention_post".equals(action)) {
            return getContext().getResources().getString(R.string.post);
        } else if ("mention_work".equals(action)) {
            return getContext().getResources().getString(R.string.work);
        } else if ("mention_event".equals(action)) {
            return getContext().getResources().getString(R.string.event);
        } else if ("mention_test_case".equals(action)) {
            return getContext().getResources().getString(R.string.test_case);
        } else {
            return "";
        }
    }

    private int findIndex(String content, String child) {
        return content.indexOf(child);
    }

    public void showMentions(String operation,
                             List<Member> list,
                             boolean isEnterprise,
                             String action,
                             boolean isPostCC,
                             MentionCallback listener) {
        this.listener = listener;
        this.selectedMembers.clear();
        this.selectedMembers.addAll(list);
        this.isNotInvolved = !isEnterprise;
        String mentionText = getMentionText(action);

        String mContentText = "";
        String cText = "";
        String titleText = "";
        String contentType = "";

        int mMaxCount = 0;
        int cMaxCount = 0;
        StringBuilder selectedMemberNames = new StringBuilder();
        StringBuilder unselectedMemberNames = new StringBuilder();
        // Members outside the project go to the unselected group unless isPostCC is set, which
        // sends everyone to the selected group. Each group names at most its first three members,
        // each followed by a space, but counts all of them.
        for (Member member : list) {
            if (member.isNotInProject() && !isPostCC) {
                if (mMaxCount < 3) {
                    unselectedMemberNames.append(member.getName()).append(" ");
                }
                mMaxCount += 1;
            } else {
                if (cMaxCount < 3) {
                    selectedMemberNames.append(member.getName()).append(" ");
                }
                cMaxCount += 1;
            }
        }

        // For example, five outside members give three names followed by the more-text formatted
        // with 5.
        if (mMaxCount > 3) {
            unselectedMemberNames.append(String.format(
                    getContext().getResources().getString(R.string.mention_more_text), mMaxCount));
        }

        if (cMaxCount > 3) {
            selectedMemberNames.append(String.format(
                    getContext().getResources().getString(R.string.mention_more_text), cMaxCount));
        }

        // For "involves" the title describes the outside members and the content describes the
        // others. One selected member uses the "you" noun, several use the workspace noun, and
        // none leaves the content blank.
        if ("involves".equals(operation)) {
            if (mMaxCount == 1) {
                // isAlwaysAllowed picks the newer strings; when it returns false the _old_type
                // variants are used, here and in each similar branch below.
                contentType = GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? getContext().getResources().getString(R.string.role_participants)
                        : getContext().getResources().getString(R.string.role_participants_old_type);
                titleText = String.format((GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? getContext().getResources().getString(R.string.mention_member_content_text)
                        : getContext().getResources().getString(R.string.mention_member_content_text_old_type)),
                        unselectedMemberNames.toString(),
                        contentType);
            }
            if (mMaxCount > 1) {
                contentType = GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? getContext().getResources().getString(R.string.role_relevants)
                        : getContext().getResources().getString(R.string.role_relevants_old_type);
                titleText = String.format((GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? getContext().getResources().getString(R.string.mention_members_content_text)
                        : getContext().getResources().getString(R.string.mention_members_content_text_old_type)),
                        unselectedMemberNames.toString(),
                        contentType);
            }

            if (cMaxCount == 1) {
                cText = getContext().getResources().getString(R.string.you);
                mContentText = String.format(getContext().getResources().getString(R.string.mention_involves_text),
                        selectedMemberNames.toString(),
                        cText,
                        mentionText);
            }
            if (cMaxCount > 1) {
                cText = getContext().getResources().getString(R.string.your_workspace);
                mContentText = String.format(getContext().getResources().getString(R.string.mention_an_involves_text),
                        selectedMemberNames.toString(),
                        cText,
                        mentionText);
            }
        } else {
            // For other operations outside an enterprise, the content is always built, naming the
            // selected members if there are any. Inside an enterprise it follows the same
            // one-versus-several rule as the involves branch.
            if (!isEnterprise) {
                if (cMaxCount == 0) {
                    cText = getContext().getResources().getString(R.string.your_colleagues);
                    mContentText = String.format(getContext().getResources().getString(R.string.mention_text),
                            cText, mentionText);
                } else {
                    cText = getContext().getResources().getString(R.string.your_colleague);
                    mContentText = String.format(getContext().getResources().getString(R.string.mention_text_format),
                            selectedMemberNames.toString(),
                            cText, mentionText);
                }
            } else {
                if (cMaxCount == 1) {
                    cText = getContext().getResources().getString(R.string.you);
                    mContentText = String.format(getContext().getResources().getString(R.string.mention_add_contents_text),
                            selectedMemberNames.toString(),
                            cText, mentionText);
                }
                if (cMaxCount > 1) {
                    cText = getContext().getResources().getString(R.string.your_workspace);
                    mContentText = String.format(getContext().getResources().getString(R.string.mention_an_add_contents_text),
                            selectedMemberNames.toString(),
                            cText, mentionText);
                }
            }

            // The title for outside members mirrors the involves branch but uses the not-member
            // format strings.
            if (mMaxCount == 1) {
                contentType = GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? getContext().getResources().getString(R.string.role_participants)
                        : getContext().getResources().getString(R.string.role_participants_old_type);
                titleText = String.format((GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? getContext().getResources().getString(R.string.mention_not_member_title_text)
                        : getContext().getResources().getString(R.string.mention_not_member_title_text_old_type)),
                        unselectedMemberNames.toString(),
                        contentType);
            }
            if (mMaxCount > 1) {
                contentType = GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? getContext().getResources().getString(R.string.role_relevants)
                        : getContext().getResources().getString(R.string.role_relevants_old_type);
                titleText = String.format((GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? getContext().getResources().getString(R.string.mention_not_members_title_text)
                        : getContext().getResources().getString(R.string.mention_not_members_title_text_old_type)),
                        unselectedMemberNames.toString(),
                        contentType);
            }
        }

        // When both sentences are blank, for example an involves call with an empty list, the
        // dialog is not shown, although the listener and members are already stored.
        if (ValidationUtils.isBlank(mContentText) && ValidationUtils.isBlank(titleText)) {
            return;
        }
        // The content bolds the selected names and the noun in cText; the title bolds the outside
        // names and the role noun.
        setHighlightedText(contentView, cText, mContentText, selectedMemberNames.toString());
        setHighlightedText(titleView, contentType, titleText, unselectedMemberNames.toString());
        show();
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first and then notify. Closing the dialog by cancelling, such as
        // with the back key, does not reach this method, so neither callback runs.
        int id = v.getId();
        if (id == R.id.confirm) {
            dismiss();
            if (listener != null) {
                listener.onConfirm(selectedMembers, isNotInvolved);
            }
        } else if (id == com.lanvaza.todo.R.id.cancel) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Receives the member list and the isNotInvolved flag on confirm, or a bare notice on cancel.
     */
    public interface MentionCallback {
        void onConfirm(List<Member> members, boolean isNotInvolved);

        void onCancel();
    }
}
