/*
 * Binds the eight view fields of WorkFilePreviewFragment to views found by id in an inflated
 * layout, and clears them again. inject has to run after inflation and before any field is read,
 * and reset nulls every field so the fragment keeps no view references once its view is destroyed.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class WorkFilePreviewFragment$$ViewInjector {
  /**
   * Each lookup passes a text naming the field, which a required lookup reports when the id is
   * absent from source. TextView and ProgressBar results are cast; the plain View fields are not.
   */
  public static void inject(Finder finder, WorkFilePreviewFragment target, Object source) {
    target.imgWorkType = (FileTypeView) finder.findRequiredView(source, R.id.work_type_thumb, "field 'imgWorkType'");
    target.txtWorkName = (TextView) finder.findRequiredView(source, R.id.work_name, "field 'txtWorkName'");
    target.txtWorkSize = (TextView) finder.findRequiredView(source, R.id.work_size, "field 'txtWorkSize'");
    target.btnOpenWork = finder.findRequiredView(source, R.id.btn_open_work, "field 'btnOpenWork'");
    target.wrapperDownloadProgress = finder.findRequiredView(source, R.id.download_progress_wrapper, "field 'wrapperDownloadProgress'");
    target.progressBarDownload = (ProgressBar) finder.findRequiredView(source, R.id.download_progress, "field 'progressBarDownload'");
    target.btnCancelDownload = finder.findRequiredView(source, R.id.btn_cancel_download, "field 'btnCancelDownload'");
    target.txtCurrentDownloadProgress = (TextView) finder.findRequiredView(source, R.id.current_download_progress, "field 'txtCurrentDownloadProgress'");
  }

  /**
   * Nulls the same eight fields that inject set. The fragment reaches this method through
   * ButterKnife.reset in its onDestroyView.
   */
  public static void reset(WorkFilePreviewFragment target) {
    target.imgWorkType = null;
    target.txtWorkName = null;
    target.txtWorkSize = null;
    target.btnOpenWork = null;
    target.wrapperDownloadProgress = null;
    target.progressBarDownload = null;
    target.btnCancelDownload = null;
    target.txtCurrentDownloadProgress = null;
  }
}
