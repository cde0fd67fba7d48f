package fileicon;

import android.content.res.Resources;

import androidx.annotation.DrawableRes;

import com.lanvaza.todo.R;
import com.lanvaza.lanvaza.widget.FileTypeView.FileType;

import app.fileopen.FileOpener;
import appcontext.AppContextHolder;

/**
 * File-type icons for a file name without a FileTypeView at hand: the extension is looked up in
 * the same file_type_* string arrays that FileTypeView uses, in the same order (the first array
 * that holds it wins; anything else is DEFAULT), and the type gives its small drawable.
 */
public final class FileIconResolver {

    private static final int[] ARRAYS = {
            R.array.file_type_ps, R.array.file_type_image, R.array.file_type_svg,
            R.array.file_type_pdf, R.array.file_type_html, R.array.file_type_audio,
            R.array.file_type_video, R.array.file_type_doc, R.array.file_type_excel,
            R.array.file_type_ppt, R.array.file_type_ai, R.array.file_type_ae,
            R.array.file_type_css, R.array.file_type_sketch, R.array.file_type_xml,
            R.array.file_type_js, R.array.file_type_archive, R.array.file_type_rar,
            R.array.file_type_zip, R.array.file_type_font, R.array.file_type_keynote,
            R.array.file_type_json, R.array.file_type_axure, R.array.file_type_md,
            R.array.file_type_mind, R.array.file_type_number, R.array.file_type_page,
            R.array.file_type_text, R.array.file_type_xd};

    private static final FileType[] TYPES = {
            FileType.PS, FileType.IMAGE, FileType.SVG,
            FileType.PDF, FileType.HTML, FileType.AUDIO,
            FileType.VIDEO, FileType.DOC, FileType.EXCEL,
            FileType.PPT, FileType.AI, FileType.AE,
            FileType.CSS, FileType.SKETCH, FileType.XML,
            FileType.JS, FileType.ARCHIVE, FileType.ARCHIVE,
            FileType.ARCHIVE, FileType.FONT, FileType.KEYNOTE,
            FileType.JSON, FileType.AXURE, FileType.MD,
            FileType.MIND, FileType.NUMBER, FileType.PAGE,
            FileType.TXT, FileType.XD};

    private FileIconResolver() {
    }

    public static FileType getFileType(String fileName) {
        String ext = FileOpener.getFileExtension(fileName).trim();
        if (ext.isEmpty()) {
            return FileType.DEFAULT;
        }
        Resources resources = AppContextHolder.get().getContext().getResources();
        for (int i = 0; i < ARRAYS.length; i++) {
            for (String candidate : resources.getStringArray(ARRAYS[i])) {
                if (candidate.trim().equalsIgnoreCase(ext)) {
                    return TYPES[i];
                }
            }
        }
        return FileType.DEFAULT;
    }

    public static @DrawableRes int getIconRes(FileType fileType) {
        return fileType.getsRes();
    }
}
