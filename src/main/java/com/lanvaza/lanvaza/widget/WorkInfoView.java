/*
 * Image view for a work item that shows a remote thumbnail or, when there is none, paints a
 * coloured tile with the file type as centred white text. setFileInfo stores the url and type,
 * then either hands loading to the shared image loader or only requests a redraw. onDraw then
 * checks workIsFile, picks the background through makeBgColor and sizes the label with setTextSize
 * in proportion to the view width. The tile is painted after the superclass draws, so it covers
 * whatever image is set.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanvaza.lanvaza.ImageLoaderConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.FileUtil;
import com.lanvaza.utils.StringUtils;

public class WorkInfoView extends ImageView {

    private static final String TAG = WorkInfoView.class.getSimpleName();

    private String fileType;
    private String thumbnailUrl;
    private Paint textPaint;
    private Context context;
    /**
     * Fallback grey, also reused by several types that have no colour of their own.
     */
    private static final int COLOR_DEFAULT = Color.rgb(56, 56, 56);
    private static final int COLOR_AI = Color.rgb(121, 85, 72);//sage brown500

    private static final int COLOR_APK = COLOR_DEFAULT;
    private static final int COLOR_AUDIO = Color.rgb(255, 152, 0);//orange500
    private static final int COLOR_CSS = COLOR_DEFAULT;
    private static final int COLOR_DOC = Color.rgb(3, 169, 244);//light blue500
    private static final int COLOR_HTML = COLOR_DEFAULT;
    private static final int COLOR_IND = Color.rgb(255, 64, 129);//pink A200
    private static final int COLOR_JS = COLOR_DEFAULT;
    private static final int COLOR_PDF = Color.rgb(229, 28, 35);//red500
    private static final int COLOR_PPT = Color.rgb(255, 87, 34);//darkorange500
    private static final int COLOR_PSD = Color.rgb(0, 188, 212);//cyan500
    private static final int COLOR_RAR = Color.rgb(171, 71, 188);
    private static final int COLOR_TXT = COLOR_DEFAULT;
    private static final int COLOR_VIDEO = Color.rgb(255, 152, 0);//orange500
    private static final int COLOR_XLS = Color.rgb(139, 195, 74);//light green 500
    private static final int COLOR_ZIP = Color.rgb(171, 71, 188);

    public WorkInfoView(Context context) {
        this(context, null);
    }

    public WorkInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setFileInfo(String thumbnailUrl, final String fileType) {
        this.thumbnailUrl = thumbnailUrl;
        this.fileType = fileType;
        // A thumbnail takes priority over the file type, and the attachment display options are
        // used only when a type is also known.
        if (StringUtils.isNotBlank(thumbnailUrl)) {
            if (StringUtils.isBlank(fileType)) {
                MainApp.IMAGE_LOADER.displayImage(thumbnailUrl, this);
            } else {
                MainApp.IMAGE_LOADER.displayImage(thumbnailUrl, this, ImageLoaderConfig.ATTACHMENT_OPTIONS);
            }
        } else {
            // With no thumbnail there is nothing to load, so only a redraw is requested, and
            // onDraw paints the type tile if the type is not blank.
            invalidate();
        }
    }


    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
        // The paint is set up once here and reused on each draw; only its text size changes per
        // frame.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (workIsFile()) {
            String fileType = this.fileType;
            // The background colour is chosen from the full type, before the label is shortened
            // below.
            canvas.drawColor(makeBgColor(thumbnailUrl, fileType));
            // Types longer than four characters are cut to their first letter, e.g. "abcde"
            // becomes "a" and then "A". Types of up to four characters, such as "docx" or "pdf",
            // stay as written.
            if (StringUtils.isNotBlank(fileType) && fileType.length() > 4) {
                fileType = fileType.substring(0, 1);
            }
            // Only one-character labels are upper-cased, including types that had one character
            // from the start.
            if (fileType.length() == 1) {
                fileType = fileType.toUpperCase();
            }
            textPaint.setTextSize(setTextSize(fileType));
            float textLength = textPaint.measureText(fileType);
            // x centres the measured text horizontally. The baseline is moved down by half of
            // (ascent + descent), where ascent is negative, so the glyphs sit centred vertically.
            float xPos = (getWidth() - textLength) / 2;
            float yPos = getMeasuredHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(fileType, xPos, yPos, textPaint);
        }
    }

    /**
     * Scales a base size linearly with the view width against a 40dp reference: a view 80dp wide
     * gives 2 × 16dp for multi-letter labels, or 2 × 26dp for a single letter. Before layout
     * getWidth() is 0, so the size is 0 too. It only computes the size, and onDraw applies it to
     * the paint.
     */
    private float setTextSize(String fileType) {
        float defaultWidth = DensityUtil.dip2px(context, 40);
        float defaultTextSize = DensityUtil.dip2px(context, 16);
        if (fileType.length() == 1) {
            defaultTextSize = DensityUtil.dip2px(context, 26);
        }
        return getWidth() / defaultWidth * defaultTextSize;
    }

    /**
     * 判断是否按文件类型绘制（无缩略图且有文件类型）
     */
    private boolean workIsFile() {
        return StringUtils.isBlank(thumbnailUrl) && StringUtils.isNotBlank(fileType);
    }

    /**
     * Checks run top to bottom and the first match decides, so a type listed in two resource
     * arrays takes the earlier colour. "txt" is compared exactly, while psd and ind ignore case.
     * The array checks are handed to FileUtil, against string arrays loaded from resources on each
     * call.
     */
    private int makeBgColor(String thumbnailUrl, String fileType) {
        if (StringUtils.isNotBlank(thumbnailUrl)) {
            return COLOR_DEFAULT;
        } else if (StringUtils.isBlank(fileType)) {
            return COLOR_DEFAULT;
        } else if (fileType.equals("txt")) {
            return COLOR_TXT;
        } else if (FileUtil.checkEndsWithInFileType(fileType, context.getResources().getStringArray(R.array.file_type_pdf))) {
            return COLOR_PDF;
        } else if (FileUtil.checkEndsWithInFileType(fileType, context.getResources().getStringArray(R.array.file_type_html))) {
            return COLOR_HTML;
        } else if (FileUtil.checkEndsWithInFileType(fileType, context.getResources().getStringArray(R.array.file_type_audio))) {
            return COLOR_AUDIO;
        } else if (FileUtil.checkEndsWithInFileType(fileType, context.getResources().getStringArray(R.array.file_type_video))) {
            return COLOR_VIDEO;
        } else if (FileUtil.checkEndsWithInFileType(fileType, context.getResources().getStringArray(R.array.file_type_word))) {
            return COLOR_DOC;
        } else if (FileUtil.checkEndsWithInFileType(fileType, context.getResources().getStringArray(R.array.file_type_excel))) {
            return COLOR_XLS;
        } else if (FileUtil.checkEndsWithInFileType(fileType, context.getResources().getStringArray(R.array.file_type_ppt))) {
            return COLOR_PPT;
        } else if (FileUtil.checkEndsWithInFileType(fileType, context.getResources().getStringArray(R.array.file_type_ai))) {
            return COLOR_AI;
        } else if (FileUtil.checkEndsWithInFileType(fileType, context.getResources().getStringArray(R.array.file_type_css))) {
            return COLOR_CSS;
        } else if (FileUtil.checkEndsWithInFileType(fileType, context.getResources().getStringArray(R.array.file_type_js))) {
            return COLOR_JS;
        } else if (FileUtil.checkEndsWithInFileType(fileType, context.getResources().getStringArray(R.array.file_type_zip))) {
            return COLOR_ZIP;
        } else if (FileUtil.checkEndsWithInFileType(fileType, context.getResources().getStringArray(R.array.file_type_rar))) {
            return COLOR_RAR;
        } else if (FileUtil.checkEndsWithInFileType(fileType, context.getResources().getStringArray(R.array.file_type_apk))) {
            return COLOR_APK;
        } else if ("psd".equalsIgnoreCase(fileType)) {
            return COLOR_PSD;
        } else if ("ind".equalsIgnoreCase(fileType)) {
            return COLOR_IND;
        } else {
            return COLOR_DEFAULT;
        }
    }
}
