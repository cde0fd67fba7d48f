/*
 * Edits the current user's profile through an AccountInfo buffer. start refreshes the user into
 * the buffer and pushes it to the view. saveInfo reads the form back, normalises blanks and the
 * birthday, and sends the buffer through updateAccountInfo, which then fetches the user again. An
 * avatar upload shows the local file at once, reports progress and, on success, stores the
 * thumbnail URL in the buffer so the next save includes it. attachView must be called before
 * saveInfo, updateAccountInfo, showBirthdayPicker or any upload callback, because these use the
 * view without a null check.
 */
package com.lanvaza.lanvaza.account;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.file.FileUploader;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.model.User;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

import app.common.Analytics;
import app.core.UserSession;
import schedulers.SchedulerProvider;
import app.util.DateFormatUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleSource;

import java.util.Calendar;
import java.util.Date;

public class PersonalInfoPresenter extends BaseAccountPresenter implements FileUploader.IFileUploaderListener {

    private PersonalInfoView view;
    protected final UserSession accountStore;
    /**
     * In the code shown, only markAvatarUploaded sets this, and only to true.
     */
    protected boolean avatarUploaded = false;
    /**
     * Updated in place by loading, saving and uploads, so an uploaded avatar URL is still present
     * when saveInfo runs.
     */
    protected final AccountInfo accountInfo;
    protected UploadTipDialog dialogHelper = new UploadTipDialog();

    protected class UploadTipDialog {
        public void showTip(String method) {

            // Records the avatar change with the upload's source tag as the category property.
            Analytics.newEvent().putResource(R.string.a_category_myprofile, R.string.a_act_change_avatar).put(R.string.a_eprop_category, method).track(R.string.a_event_user);
        }
    }

    public PersonalInfoPresenter(UserSession store, AccountLogic logic) {
        this.accountStore = store;
        // accountLogic is the superclass field; it is replaced here by the injected instance.
        this.accountLogic = logic;
        this.accountInfo = new AccountInfo();
    }

    private void fillAccountInfo(User user) throws Exception {
        accountInfo.setName(user.getName());
        accountInfo.setTitle(user.getTitle());
        accountInfo.setPhone(user.getPhone());
        accountInfo.setLocation(user.getLocation());
        accountInfo.setWebsite(user.getWebsite());
        accountInfo.setAvatarUrl(user.getAvatarUrl());
        accountInfo.setBirthday(user.getBirthday());
        // refreshView does nothing until a view is attached.
        refreshView();
    }

    private SingleSource<User> fetchUser(AccountInfo __) throws Exception {
        // The AccountInfo argument is ignored; only the first emission of refreshUser is taken,
        // and an empty completion fails with NoSuchElementException.
        return accountStore.refreshUser().elementAt(0).toSingle();
    }

    private void showLoading(Disposable __) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    @Override
    public void start() {
        // Each emission of refreshUser overwrites the buffer fields and pushes them to the view.
        accountStore.refreshUser()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::fillAccountInfo);
    }

    protected void refreshView() {
        if (view == null)
            return;

        view.setName(accountInfo.getName());
        view.setTitle(accountInfo.getTitle());
        view.setPhone(accountInfo.getPhone());
        view.setLocation(accountInfo.getLocation());
        view.setAvatarUrl(accountInfo.getAvatarUrl());
        view.setWebsite(accountInfo.getWebsite());
        view.setBirthday(accountInfo.getBirthday());
        view.notifyChanged();
    }

    public boolean isAvatarUploaded() {
        return avatarUploaded;
    }

    public void showBirthdayPicker() {
        Calendar maxCalendar = Calendar.getInstance();
        Calendar minCalendar = Calendar.getInstance();
        // With current year Y, the picker range runs from January 1 of Y-90 to December 31 of
        // Y-10, both at midnight.
        int currentYear = maxCalendar.get(Calendar.YEAR);
        // 至少 10 岁
        maxCalendar.set(currentYear - 10, Calendar.DECEMBER, 31, 0, 0, 0);
        // set with six fields leaves the current milliseconds in place, so they are cleared to
        // keep the bounds exactly at midnight.
        maxCalendar.set(Calendar.MILLISECOND, 0);
        // 最大 90 岁
        minCalendar.set(currentYear - 90, Calendar.JANUARY, 1, 0, 0, 0);
        minCalendar.set(Calendar.MILLISECOND, 0);
        Date defaultDate = accountInfo.getBirthday();
        if (defaultDate == null) {
            // Without a stored birthday, the picker opens at the latest allowed date.
            defaultDate = maxCalendar.getTime();
        }
        view.showBirthdayPicker(defaultDate, maxCalendar, minCalendar);
    }

    public void markAvatarUploaded() {
        avatarUploaded = true;
        if (view != null)
            view.refreshAvatar();
    }

    public void attachView(PersonalInfoView view) {
        this.view = view;
    }

    public void saveInfo() {
        String name = view.getName();
        String title = view.getTitle();
        String phone = view.getPhone();
        String location = view.getLocation();
        String website = view.getWebsite();
        String birthdayStr = view.getBirthday();
        // A blank name becomes null, while title, phone, location and website are stored as typed,
        // including empty strings.
        accountInfo.setName(ValidationUtils.isBlank(name) ? null : name);
        accountInfo.setTitle(title);
        accountInfo.setPhone(phone);
        accountInfo.setLocation(location);
        accountInfo.setWebsite(website);
        // A blank avatar URL is normalised to null.
        accountInfo.setAvatarUrl(ValidationUtils.isBlank(accountInfo.getAvatarUrl()) ? null : accountInfo.getAvatarUrl());
        if (!ValidationUtils.isBlank(birthdayStr)) {
            // The form birthday is parsed with the yyyy-MM-dd pattern; a blank field clears the
            // birthday instead.
            Date date = DateFormatUtils.parseDate(birthdayStr, "yyyy-MM-dd");
            accountInfo.setBirthday(date);
        } else {
            accountInfo.setBirthday(null);
        }
        updateAccountInfo(accountInfo);
    }

    @Override
    public void uploadFailed(String msg) {
        // Replaces the local file preview set by uploadAvatar with the last stored URL.
        view.setAvatarUrl(accountInfo.getAvatarUrl());
        view.hideAvatarLoading();
    }

    @Override
    public void uploadProgress(float percentage, long current, long total) {
        // percentage is a fraction; for example, 0.456 gives "45%" because the int cast truncates.
        String progress = (int) (percentage * 100) + "%";
        view.showUploadProgress(progress);
    }

    @Override
    public void uploadSuc(String msg, FileUploadResponse response, String sourceTag) {
        dialogHelper.showTip(sourceTag);
        // The thumbnail URL becomes the avatar and stays only in the buffer until saveInfo or
        // updateAccountInfo sends it.
        String newFileUrl = response.thumbnailUrl;
        accountInfo.setAvatarUrl(newFileUrl);
        markAvatarUploaded();
        view.hideAvatarLoading();
    }

    public void updateAccountInfo(AccountInfo accountInfo) {
        // The update runs first, then the user is fetched again, so onUserUpdated receives the
        // refreshed copy. doAfterTerminate dismisses the dialog after the subscriber has run.
        accountLogic.updateAccountInfo(accountInfo)
                .flatMap(this::fetchUser)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(view::dismissProgressDialog)
                .subscribe(view::onUserUpdated);
    }

    public void uploadAvatar(String filepath, FileUploader uploader) {
        // Without an attached view nothing happens, and no upload starts either.
        if (view != null) {
            String fileLocalUrl = "file://" + filepath;
            view.setAvatarUrl(fileLocalUrl);
            view.showAvatarUploading();
            uploader.uploadFile(filepath, this);
        }
    }
}
