/*
 * Checks a subtask creation request and sends it to the server. Progress, the created SubTask or
 * an error string resource are reported to an AddSubTaskView.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.CreateSubtaskRequest;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.AddSubTaskView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddSubTaskPresenter extends BasePresenter{
    /**
     * 添加子任务结果的委托回调
     */
    private AddSubTaskView callBack;

    public AddSubTaskPresenter(AddSubTaskView callBack) {
        this.callBack = callBack;
    }

    /**
     * The task id is checked before the content, so a request missing both reports only
     * create_subtask_failed. Neither check shows the progress dialog.
     */
    public void addSubTask(CreateSubtaskRequest body) {
        if (StringUtils.isBlank(body.get_taskId())) {
            callBack.onError(R.string.create_subtask_failed);
            return;
        } else if (StringUtils.isBlank(body.getContent())) {
            callBack.onError(R.string.subtask_content_not_empty);
            return;
        }
        callBack.showProgressDialog(R.string.wait);
        // The request runs on the IO scheduler and both outcomes arrive on the main thread, where
        // the dialog is dismissed before the view is told the result.
        api.addSubTask(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask subtask) {
                        callBack.dismissProgressDialog();
                        callBack.addSubTaskSuc(subtask);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressDialog();
                        callBack.onError(R.string.create_subtask_failed);
                    }
                });
    }
}
