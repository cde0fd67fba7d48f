/*
 * Drives the template preview screen: shows the template at once, then loads its preview by id and
 * passes it on with a flag for scrum or taskflow templates. It also maps preview category keys to
 * string and drawable resources for the view to render, returning 0 for keys it does not know.
 */
package lanvaza.template;

import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.ProjectTemplateRepository;

import schedulers.SchedulerProvider;

public class ProjectTemplatePreviewPresenter extends BasePresenter {
    private ProjectTemplatePreviewView view;
    private ProjectTemplate template;
    /**
     * Created in the constructor; the preview request in start goes through this instance.
     */
    private ProjectTemplateRepository repository;

    public ProjectTemplatePreviewPresenter(ProjectTemplatePreviewView view,
                                           ProjectTemplate template) {
        this.view = view;
        this.template = template;
        this.repository = new ProjectTemplateRepository();
    }

    private void onPreviewLoaded(ProjectTemplatePreview preview) throws Exception {
        // The scrum/taskflow flag comes from the template held since construction, not from the
        // loaded preview.
        view.showPreview(preview, ProjectTemplateRepository.isScrumOrTaskflow(template));
    }

    private void onPreviewError(Throwable throwable) throws Exception {
        view.showErrorMessage(throwable);
    }

    @Override
    public void start() {
        super.start();
        // Shown before the request so the screen has content while the preview loads.
        view.showTemplate(template);
        // Callbacks are observed on the main thread; a failure goes to the view's error display,
        // with no retry.
        repository.getTemplatePreview(template.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(preview -> onPreviewLoaded(preview),
                        throwable -> onPreviewError(throwable));
    }


    /**
     * 获取模板Preview中category的文字
     */
    public int getCategoryNameRes(String category) {
        // Keys are compared exactly and case-sensitively, with the literal on the left so a null
        // category falls through to 0 without a NullPointerException. Example: "kanban" returns
        // R.string.tb_template_kanban, "Kanban" returns 0.
        if ("tasks".equals(category)) {
            return R.string.preview_tasks;
        } else if ("posts".equals(category)) {
            return R.string.preview_posts;
        } else if ("events".equals(category)) {
            return R.string.preview_events;
        } else if ("works".equals(category)) {
            return R.string.preview_works;
        } else if ("projectinfoapp".equals(category)) {
            return R.string.preview_projectinfoapp;
        } else if ("bookkeeping".equals(category)) {
            return R.string.preview_bookkeeping;
        } else if ("preciseDate".equals(category)) {
            return R.string.preview_precisedate;
        } else if ("markdown".equals(category)) {
            return R.string.preview_markdown;
        } else if ("shimo".equals(category)) {
            return R.string.preview_shimo;
        } else if ("yiqixie".equals(category)) {
            return R.string.preview_yiqixie;
        } else if ("appearin".equals(category)) {
            return R.string.preview_appearin;
        } else if ("weibo".equals(category)) {
            return R.string.preview_weibo;
        } else if ("evernote".equals(category)) {
            return R.string.preview_evernote;
        } else if ("github".equals(category)) {
            return R.string.preview_github;
        } else if ("processon".equals(category)) {
            return R.string.preview_processon;
        } else if ("tasklist".equals(category)) {
            return R.string.preview_tasklist;
        } else if ("groupchat".equals(category)) {
            return R.string.preview_groupchat;
        } else if ("startDate".equals(category)) {
            return R.string.preview_startDate;
        } else if ("yinxiang".equals(category)) {
            return R.string.preview_yinxiang;
        } else if ("timeView".equals(category)) {
            return R.string.preview_timeView;
        } else if ("space-thoughts".equals(category)) {
            // The last three keys map to tb_template_* strings rather than preview_* ones.
            return R.string.tb_template_summary;
        } else if ("tasktable".equals(category)) {
            return R.string.tb_template_worksheet;
        } else if ("kanban".equals(category)) {
            return R.string.tb_template_kanban;
        }
        // 0 is never a valid Android resource id, so callers must check for it before resolving
        // text; "jinshuju" has an icon in getCategoryIconRes but lands here.
        return 0;
    }

    /**
     * 获取模板Preview中category的图标
     */
    public int getCategoryIconRes(String category) {
        // Same exact-match scheme as getCategoryNameRes, but the key sets differ: "preciseDate"
        // has a name and no icon, so it returns 0 here.
        if ("tasks".equals(category)) {
            return R.drawable.tb_template_task;
        } else if ("posts".equals(category)) {
            return R.drawable.tb_template_post;
        } else if ("events".equals(category)) {
            return R.drawable.tb_template_calendar;
        } else if ("works".equals(category)) {
            return R.drawable.tb_template_file;
        } else if ("projectinfoapp".equals(category)) {
            return R.drawable.tb_template_projectinfotab;
        } else if ("groupchat".equals(category)) {
            return R.drawable.tb_template_groupchat;
        } else if ("bookkeeping".equals(category)) {
            return R.drawable.tb_template_bookkeeping;
        } else if ("markdown".equals(category)) {
            return R.drawable.tb_template_markdown;
        } else if ("shimo".equals(category)) {
            return R.drawable.tb_template_shimo;
        } else if ("yiqixie".equals(category)) {
            return R.drawable.tb_template_eidoo;
        } else if ("appearin".equals(category)) {
            return R.drawable.tb_template_appearin;
        } else if ("weibo".equals(category)) {
            return R.drawable.tb_template_weibo;
        } else if ("evernote".equals(category)) {
            return R.drawable.tb_template_evernote;
        } else if ("github".equals(category)) {
            return R.drawable.tb_template_github;
        } else if ("processon".equals(category)) {
            return R.drawable.tb_template_processon;
        } else if ("tasklist".equals(category)) {
            return R.drawable.tb_template_tasklist;
        } else if ("startDate".equals(category)) {
            return R.drawable.tb_template_startdate;
        } else if ("yinxiang".equals(category)) {
            // "yinxiang" reuses the Evernote icon, so both keys show the same drawable.
            return R.drawable.tb_template_evernote;
        } else if ("jinshuju".equals(category)) {
            return R.drawable.tb_template_jinshuju;
        } else if ("timeView".equals(category)) {
            return R.drawable.tb_template_timeview;
        } else if ("space-thoughts".equals(category)) {
            return R.drawable.tb_template_summary;
        } else if ("tasktable".equals(category)) {
            return R.drawable.tb_template_worksheet;
        } else if ("kanban".equals(category)) {
            return R.drawable.tb_template_kanban;
        }
        // Unknown or null keys return 0, which callers must treat as no icon.
        return 0;
    }

    /**
     * Gives callers the template passed at construction, the same one used for the id request and
     * the scrum/taskflow check.
     */
    public ProjectTemplate getTemplate() {
        return template;
    }
}
