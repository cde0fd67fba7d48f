/*
 * Shows a file-type icon, a loaded image preview, or a colored folder badge in an image view.
 * Callers pass a path and optionally an extension. The extension is matched against string-array
 * resources to pick a FileType, and updateImage then either hands the path to the shared image
 * loader (IMAGE only) or sets that FileType's small or large drawable. The size code and
 * showImgIcon are read only inside updateImage, so they must be set before setFileInfo for that
 * call to use them. A parallel ColorType lookup maps extensions to color resources, and the
 * setFolderInfo overloads draw either a drawable resource or a tinted circle behind a folder icon.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.webkit.URLUtil;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import app.image.ImageLoaderHelper;
import app.util.DensityUtil;

import com.lanvaza.file.model.TbFile;
import com.lanvaza.file.util.TbFileResolver;
import com.lanvaza.todo.R;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ValidationUtils;

public class FileTypeView extends AppCompatImageView {
    private Context context;
    /**
     * Size code that selects large icons. It is static and mutable, so assigning it changes the
     * comparison for every instance; any other size value, including the default 0, gives small
     * icons.
     */
    public static int sizeLarge = 1;

    /**
     * Per-view size code, compared with sizeLarge in updateImage.
     */
    private int size = 0;
    /**
     * Last resolved type. It is null after setFolderInfo(int) and is replaced with DEFAULT on the
     * next updateImage.
     */
    private FileType fileType;
    private ColorType colorType;
    private String filePath;
    /**
     * When true, image files show the IMAGE icon instead of loading the picture itself.
     */
    private boolean showImgIcon;

    public FileTypeView(Context context) {
        this(context, null);
    }

    public FileTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Center-crop makes loaded previews fill the view, cutting off any overflow.
        setScaleType(ScaleType.CENTER_CROP);
        this.context = context;
    }

    /**
     * Takes the extension from the resolved file record when one exists and is openable. Otherwise
     * it takes the extension from the name itself through the URL-extension helper. It then
     * delegates to the two-argument overload.
     */
    public void setFileInfo(String fileName) {
        TbFile tbFile = TbFileResolver.getInstance().getTbFile(fileName);
        if (tbFile != null && tbFile.isOpenable()) {
            setFileInfo(fileName, tbFile.getExtension());
        } else {
            String extension = FileUtils.getUrlExtension(fileName);
            setFileInfo(fileName, extension);
        }
    }

    public void setFileInfo(String filePath, String ext) {
        this.filePath = filePath;
        if (!URLUtil.isHttpsUrl(filePath) && !URLUtil.isHttpUrl(filePath) && filePath != null
                && !filePath.contains("file://") && !filePath.contains("content://")) {
            this.filePath = "file://" + filePath;
        }
        // Resolved before updateImage, which reads fileType.
        fileType = resolveFileType(ext);
        updateImage();
    }

    /**
     * A zero resource id is ignored and the current image stays. Otherwise the stored path and
     * type are cleared before the drawable is set.
     */
    public void setFolderInfo(@DrawableRes int folderResourceId) {
        if (folderResourceId != 0) {
            filePath = null;
            fileType = null;
            setImageResource(folderResourceId);
        }
    }

    /**
     * Sets a color resource as the image. Empty and unknown extensions end up as
     * ColorType.DEFAULT.
     */
    public void setColorFileInfo(String color) {
        colorType = resolveColorType(color);
        if (colorType == null) {
            colorType = ColorType.DEFAULT;
        }
        setImageResource(colorType.getColor());
    }

    // Converts an RRGGBBAA hex string into an ARGB color int.
    public int parseColor(String colorString) {
        // Parsing as a long keeps eight hex digits from overflowing before the bits are
        // rearranged. A non-hex string throws NumberFormatException.
        long rgba = Long.parseLong(colorString, 16);
        // The low byte (alpha) moves to the top and the RGB bytes shift down one byte. Example:
        // "FF000080" gives rgba 0xFF000080, then (0x80 << 24) | 0xFF0000 = 0x80FF0000, which is
        // red at half alpha. A six-digit input is read the same way, so its last byte becomes
        // alpha.
        return (int) ((rgba & 0xFF) << 24 | (rgba >> 8));
    }

    /**
     * Draws a 40dp circle in the parsed color with the small folder bitmap on top. The string goes
     * through parseColor, so it must be RRGGBBAA hex.
     */
    public void setFolderInfo(String color) {
        int value = parseColor(color);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new OvalShape());
        drawable.getPaint().setColor(value);
        drawable.setIntrinsicHeight(DensityUtil.dp2px(context, 40.0F));
        drawable.setIntrinsicWidth(DensityUtil.dp2px(context, 40.0F));
        // The bitmap is decoded again on every call; nothing is cached between calls.
        Bitmap folderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.project_folder_icon_small);
        Drawable[] layers = new Drawable[2];
        layers[0] = drawable;
        layers[1] = new BitmapDrawable(context.getResources(), folderBitmap);
        LayerDrawable layer = new LayerDrawable(layers);
        // Insets only the folder layer: 10dp left and right, 12dp top and bottom. Inside the 40dp
        // circle the icon therefore gets a 20dp by 16dp box.
        layer.setLayerInset(1, DensityUtil.dp2px(context, 10.0F), DensityUtil.dp2px(context, 12.0F),
                DensityUtil.dp2px(context, 10.0F), DensityUtil.dp2px(context, 12.0F));
        setImageDrawable(layer);
    }

    private void updateImage() {
        // A missing type falls back to DEFAULT so the enum lookups below never see null.
        if (fileType == null) {
            fileType = FileType.DEFAULT;
        }
        // Only IMAGE loads the actual picture. SVG and every other type uses a bundled drawable,
        // as does IMAGE when showImgIcon is set.
        if (FileType.IMAGE.equals(fileType) && !showImgIcon) {
            ImageLoaderHelper.getImageLoader().displayImage(filePath, this,
                    ImageLoaderHelper.SCALED_PLACEHOLDER_OPTIONS);
        } else if (sizeLarge == size) {
            setImageResource(fileType.getlRes());
        } else {
            setImageResource(fileType.getsRes());
        }
    }

    /**
     * Uses the same chain as resolveFileType but returns a ColorType. The first matching resource
     * array wins, so order matters: PS is checked before generic images. Empty or unmatched input
     * returns DEFAULT, so the result is never null, and each branch reloads its array from
     * resources.
     */
    private ColorType resolveColorType(String ext) {
        Context context = getContext();
        ColorType colorType = ColorType.DEFAULT;
        if (ValidationUtils.isEmpty(ext)) {
            return colorType;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources().getStringArray(R.array.file_type_ps))) {
            colorType = ColorType.PS;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_image))) {
            colorType = ColorType.IMAGE;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_svg))) {
            colorType = ColorType.SVG;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_pdf))) {
            colorType = ColorType.PDF;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_html))) {
            colorType = ColorType.HTML;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_audio))) {
            colorType = ColorType.AUDIO;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_video))) {
            colorType = ColorType.VIDEO;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources().getStringArray(R.array.file_type_doc))) {
            colorType = ColorType.DOC;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_excel))) {
            colorType = ColorType.DEFAULT;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_ppt))) {
            colorType = ColorType.PPT;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_ai))) {
            colorType = ColorType.AI;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_ae))) {
            colorType = ColorType.AE;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_css))) {
            colorType = ColorType.CSS;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_sketch))) {
            colorType = ColorType.SKETCH;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources().getStringArray(R.array.file_type_xml))) {
            colorType = ColorType.XML;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_js))) {
            colorType = ColorType.JS;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_archive)) || FileUtils
                .containsIgnoreCase(ext, context.getResources().getStringArray(R.array.file_type_rar)) || FileUtils
                .containsIgnoreCase(ext, context.getResources().getStringArray(R.array.file_type_zip))) {
            // Archive is the only category fed by three arrays: general archive, rar and zip.
            colorType = ColorType.ARCHIVE;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_font))) {
            colorType = ColorType.FONT;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_keynote))) {
            colorType = ColorType.KEYNOTE;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_json))) {
            colorType = ColorType.JSON;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_axure))) {
            colorType = ColorType.AXURE;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_md))) {
            colorType = ColorType.MD;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_mind))) {
            colorType = ColorType.MIND;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_number))) {
            colorType = ColorType.NUMBER;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_page))) {
            colorType = ColorType.PAGE;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_text))) {
            colorType = ColorType.TXT;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_xd))) {
            colorType = ColorType.XD;
        }
        return colorType;
    }

    /**
     * Maps an extension to a FileType by testing it against string-array resources in a fixed
     * order. The first array that contains it wins, so an extension listed in two arrays takes the
     * earlier category. Empty input and unmatched input both give DEFAULT, so the result is never
     * null.
     */
    private FileType resolveFileType(String ext) {
        Context context = getContext();
        FileType fileType = FileType.DEFAULT;
        if (ValidationUtils.isEmpty(ext)) {
            return fileType;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources().getStringArray(R.array.file_type_ps))) {
            fileType = FileType.PS;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_image))) {
            fileType = FileType.IMAGE;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_svg))) {
            fileType = FileType.SVG;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_pdf))) {
            fileType = FileType.PDF;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_html))) {
            fileType = FileType.HTML;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_audio))) {
            fileType = FileType.AUDIO;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_video))) {
            fileType = FileType.VIDEO;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources().getStringArray(R.array.file_type_doc))) {
            fileType = FileType.DOC;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_excel))) {
            fileType = FileType.EXCEL;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_ppt))) {
            fileType = FileType.PPT;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_ai))) {
            fileType = FileType.AI;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_ae))) {
            fileType = FileType.AE;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_css))) {
            fileType = FileType.CSS;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_sketch))) {
            fileType = FileType.SKETCH;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources().getStringArray(R.array.file_type_xml))) {
            fileType = FileType.XML;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_js))) {
            fileType = FileType.JS;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_archive)) || FileUtils
                .containsIgnoreCase(ext, context.getResources().getStringArray(R.array.file_type_rar)) || FileUtils
                .containsIgnoreCase(ext, context.getResources().getStringArray(R.array.file_type_zip))) {
            // An extension found in any of the archive, rar or zip arrays gives the single ARCHIVE
            // type.
            fileType = FileType.ARCHIVE;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_font))) {
            fileType = FileType.FONT;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_keynote))) {
            fileType = FileType.KEYNOTE;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_json))) {
            fileType = FileType.JSON;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_axure))) {
            fileType = FileType.AXURE;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_md))) {
            fileType = FileType.MD;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_mind))) {
            fileType = FileType.MIND;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_number))) {
            fileType = FileType.NUMBER;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_page))) {
            fileType = FileType.PAGE;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_text))) {
            fileType = FileType.TXT;
        } else if (FileUtils.containsIgnoreCase(ext, context.getResources()
                .getStringArray(R.array.file_type_xd))) {
            fileType = FileType.XD;
        }
        return fileType;
    }

    /**
     * Stores the size code and redraws, but does not pick a new drawable. The new size takes
     * effect on the next setFileInfo.
     */
    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    /**
     * Read only by updateImage, so set it before setFileInfo for it to apply.
     */
    public void setShowImgIcon(boolean showImgIcon) {
        this.showImgIcon = showImgIcon;
    }

    /**
     * One color resource per category, used by setColorFileInfo. Some constants share a color:
     * IMAGE and SVG share one, and DEFAULT, MIND and TXT share another.
     */
    public enum ColorType {
        DEFAULT(R.color.file_type_color_other),
        AE(R.color.file_type_color_AE),
        AI(R.color.file_type_color_AI),
        CSS(R.color.file_type_color_CSS),
        JS(R.color.file_type_color_JS),
        KEYNOTE(R.color.file_type_color_keynote),
        NUMBER(R.color.file_type_color_number),
        PPT(R.color.file_type_color_PPT),
        FONT(R.color.file_type_color_font),
        PDF(R.color.file_type_color_PDF),
        PS(R.color.file_type_color_PS),
        SKETCH(R.color.file_type_color_sketch),
        XML(R.color.file_type_color_XML),
        ARCHIVE(R.color.file_type_color_archive),
        HTML(R.color.file_type_color_html),
        AUDIO(R.color.file_type_color_audio),
        VIDEO(R.color.file_type_color_video),
        DOC(R.color.file_type_color_doc),
        IMAGE(R.color.file_type_color_image),
        SVG(R.color.file_type_color_image),
        JSON(R.color.file_type_color_json),
        AXURE(R.color.file_type_color_axure),
        MD(R.color.file_type_color_md),
        MIND(R.color.file_type_color_other),
        PAGE(R.color.file_type_color_page),
        TXT(R.color.file_type_color_other),
        XD(R.color.file_type_color_xd);

        @ColorRes
        private int color;

        ColorType(@ColorRes int color) {
            this.color = color;
        }

        @ColorRes
        public int getColor() {
            return color;
        }
    }

    /**
     * A small and a large drawable per category; updateImage picks one by size code. SVG reuses
     * the image drawables.
     */
    public enum FileType {
        DEFAULT(R.drawable.file_type_other_small, R.drawable.file_type_other_large),
        AE(R.drawable.file_type_ae_small, R.drawable.file_type_ae_large),
        AI(R.drawable.file_type_ai_small, R.drawable.file_type_ai_large),
        CSS(R.drawable.file_type_css_small, R.drawable.file_type_css_large),
        JS(R.drawable.file_type_js_small, R.drawable.file_type_js_large),
        KEYNOTE(R.drawable.file_type_keynote_small, R.drawable.file_type_keynote_large),
        NUMBER(R.drawable.file_type_number_small, R.drawable.file_type_number_large),
        PPT(R.drawable.ic_file_type_view_2dd, R.drawable.ic_file_type_view_2f8),
        FONT(R.drawable.file_type_font_small, R.drawable.file_type_font_large),
        PDF(R.drawable.file_type_pdf_small, R.drawable.file_type_pdf_large),
        PS(R.drawable.file_type_ps_small, R.drawable.file_type_ps_large),
        SKETCH(R.drawable.file_type_sketch_small, R.drawable.file_type_sketch_large),
        XML(R.drawable.file_type_xml_small, R.drawable.file_type_xml_large),
        ARCHIVE(R.drawable.file_type_archive_small, R.drawable.file_type_archive_large),
        HTML(R.drawable.file_type_html_small, R.drawable.file_type_html_large),
        AUDIO(R.drawable.file_type_audio_small, R.drawable.file_type_audio_large),
        VIDEO(R.drawable.file_type_video_small, R.drawable.file_type_video_large),
        DOC(R.drawable.file_type_doc_small, R.drawable.file_type_doc_large),
        IMAGE(R.drawable.file_type_image_small, R.drawable.file_type_image_large),
        SVG(R.drawable.file_type_image_small, R.drawable.file_type_image_large),
        JSON(R.drawable.file_type_json_small, R.drawable.file_type_json_large),
        AXURE(R.drawable.file_type_axure_small, R.drawable.file_type_axure_large),
        MD(R.drawable.file_type_md_small, R.drawable.file_type_md_large),
        MIND(R.drawable.file_type_mind_small, R.drawable.file_type_mind_large),
        PAGE(R.drawable.file_type_page_small, R.drawable.file_type_page_large),
        TXT(R.drawable.file_type_text_small, R.drawable.file_type_text_large),
        XD(R.drawable.file_type_xd_small, R.drawable.file_type_xd_large),
        EXCEL(R.drawable.file_type_excel_small, R.drawable.file_type_excel_large);

        /**
         * sRes holds the small drawable and lRes the large one; getsRes and getlRes return them.
         */
        private int sRes;
        private int lRes;

        FileType(int sRes, int lRes) {
            this.sRes = sRes;
            this.lRes = lRes;
        }

        public int getlRes() {
            return lRes;
        }

        public int getsRes() {
            return sRes;
        }
    }

}
