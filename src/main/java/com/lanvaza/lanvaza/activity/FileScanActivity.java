/*
 * Shows one collected work's file and gets it onto the device. On creation it reads a Work from
 * the intent extras and tries the local cache through FileLoader. If the file is not cached it
 * starts a download, asking first when the file is above 1048576. Download progress comes back
 * through the static sendMsg, which feeds a static Handler that updates the seek bar, the
 * percentage and the counter text, so the widgets, the work and the loading flag are static and
 * shared by every instance. The scan button and the menu then open the cached file, start a
 * comment screen or broadcast a delete request.
 */
package com.lanvaza.lanvaza.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.view.NoDragSeekBar;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.DialogUtil;
import com.lanvaza.util.FileLoader;
import com.lanvaza.util.OpenFile;

import java.io.File;

public class FileScanActivity extends BaseActivity {

	/** 定义本地变量 */
	private TextView mTextFileName;
	private static TextView mTextDownload;
	private static TextView mTextProgress;
	private ImageView mImgFileType;
	private DialogUtil mDailogUtil;

	/** 文件类 */
	private FileLoader mFileLoader;
	private OpenFile mOpenFile;
	/** 本地变量属性 */
	private String mFile;
	private String mDownLoadUrl;
	private String mFileType = "";
	private String mFileName = "";
	private String mFileId = "";

	/**
	 * Starts at 1 so the progress division has a nonzero divisor until initData replaces it with
	 * the work's size.
	 */
	private static int mFileSize = 1;
	/**
	 * Set by downloadFile and cleared by the success and failure messages; the scan button opens
	 * the file only while this is false.
	 */
	private static boolean mIsFileBeginLoader = false;

	private static Work mWork;
	private static Context mContext;
	private static Button mBtnScan;
	private static NoDragSeekBar mSeekBar;
	private static RelativeLayout mLayoutSeekbar;

	private ActionBar mActionBar;

	/** handler刷新控件 **/
	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			/** 下载失败 */
			case 0:
				mTextDownload.setText(mContext
						.getString(R.string.file_scan_download_failed));
				mIsFileBeginLoader = false;
				break;
			/** 下载成功 */
			case 2:
				mSeekBar.setProgress(100);
				mTextProgress.setText("100");
				mTextDownload.setText(mContext
						.getString(R.string.file_scan_download_success));
				mBtnScan.setText(mContext.getString(R.string.file_scan_btn_open));
				mBtnScan.setVisibility(View.VISIBLE);
				mIsFileBeginLoader = false;
				// A second Handler hides the progress row one second later, so the finished 100
				// stays visible briefly.
				Handler h = new Handler();
				h.postDelayed(new Runnable() {

					@Override
					public void run() {
						mLayoutSeekbar.setVisibility(View.GONE);
						mTextDownload.setVisibility(View.GONE);
					}
				}, 1000);
				break;
			/** 下载中 */
			case 1:
				// Widening to long before multiplying keeps arg1*100 from overflowing int; arg1 =
				// 512000 with mFileSize = 1024000 gives 51200000/1024000 = 50. Any overshoot is
				// clamped to 100 percent, and the counter is clamped to the size.
				int progress = (int) ((long) msg.arg1 * 100 / mFileSize);
				int current = msg.arg1;
				if (progress > 100) {
					progress = 100;
					current = mFileSize;
				}
				mSeekBar.setProgress(progress);
				mTextProgress.setText(progress + "");
				mTextDownload.setText(current + "/" + mFileSize);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_work);
		initWidget();
		initData();
	}

	private void initData() {
		// The static handler reads strings through mContext, so it must be set before any message
		// arrives.
		mContext = this;
		mOpenFile = new OpenFile(this);
		mFileLoader = new FileLoader();
		mDailogUtil = new DialogUtil();
		// The intent must carry extras, or getExtras() returns null and this line throws.
		mWork = (Work) getIntent().getExtras().getSerializable("work");
		if (mWork != null) {
			mActionBar.setTitle(mWork.getFileName());
			mFileType = mWork.getFileType();
			mFileName = mWork.getFileName();
			// The size string is parsed as a float and truncated, so "2048.7" becomes 2048.
			float size = Float.valueOf((mWork.getFileSize()));
			mFileSize = (int) size;
			mFileId = mWork.get_id();
		}
		// With no work, or with an empty file type, the screen gets no name, no icon and no
		// download.
		if (!mFileType.equals("")) {
			mTextFileName.setText(mFileName);
			CollectionActivity.displayFileByType(this, mFileType, mImgFileType);
			mTextProgress.setText("");
			mTextDownload.setText("0/" + mFileSize);

			// 加载文件
			mDownLoadUrl = mWork.getDownloadUrl() + "." + mWork.getFileType();
			downLoadFileFormCache();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_file_scan_comment:
			workComment();
			break;
		case R.id.menu_file_scan_open:
			openFile();
			break;
		case R.id.menu_file_scan_delete:
			deleteWork();
			break;
		}
		// The super call runs after every item, whether or not a case above handled it.
		return super.onOptionsItemSelected(item);
	}

	private void downLoadFileFormCache() {
		mFile = mFileLoader.loadFileFormCache(mFileName);
		if (AndroidUtil.isNotEmpty(mFile)) {
			mLayoutSeekbar.setVisibility(View.GONE);
			mTextDownload.setVisibility(View.GONE);
			mBtnScan.setText(getString(R.string.file_scan_btn_open));
		} else {
			// Files up to 1048576 download at once. A larger file shows the confirm dialog only
			// when isDownload allows it; rank "1" with a 2000000 size gives 1048576 > 2000000,
			// false, and nothing starts.
			if (mFileSize > 1048576) {
				boolean flag = isDownload(mFileSize);
				if (flag) {
					String dialogType = getString(R.string.file_scan_file_exceed_size);
					mDailogUtil.exitPromptDialog(this, dialogType,
							mDialogCallBack);
				}
			} else {
				downloadFile();
			}

		}
	}

	private DialogUtil.DialogCallBack mDialogCallBack = new DialogUtil.DialogCallBack() {

		@Override
		public void dialogCallBack(boolean success) {
			if (success) {
				downloadFile();
			}
		}
	};

	/**
	 * True when the rank limit is -1 or is larger than fileSize; rank "2" with 2000000 gives
	 * 5242880 > 2000000, true.
	 */
	private boolean isDownload(int fileSize) {
		SharedPreferences share = this.getSharedPreferences(
				"tb_shared_rank", Context.MODE_PRIVATE);
		String rank = share.getString("rank_name", "");
		int rankValue = getRankValue(rank);
		boolean flag = (rankValue == -1 || rankValue > fileSize) ? true : false;
		return flag;
	}

	/**
	 * Maps the stored rank to a size limit, with -1 standing for no limit; an empty or unknown
	 * rank falls back to 5242880, the same as "2".
	 */
	private int getRankValue(String rank) {
		int rankValue = 5242880;
		if (rank.equals("0")) {
			rankValue = 51200;
		} else if (rank.equals("1")) {
			rankValue = 1048576;
		} else if (rank.equals("2")) {
			rankValue = 5242880;
		} else if (rank.equals("3")) {
			rankValue = -1;
		}
		return rankValue;
	}

	private void downloadFile() {
		// Stops a second download while one is running. The success and failure messages clear this flag.
		if (!mIsFileBeginLoader) {
			mIsFileBeginLoader = true;
			mBtnScan.setVisibility(View.GONE);
			// mFile first takes whatever loaderFile returns, and the callback later overwrites it
			// with the URL it reports.
			mFile = mFileLoader.loaderFile(mDownLoadUrl, mFileName,
					new FileLoader.FileCallBack() {
						@Override
						public void fileLoader(String url) {
							mFile = url;
						}
					});
		}
	}

	private void workComment() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The comment screen receives the work id under "bound_1d" and the bound type "work".
		bundle.putString("bound_1d", mFileId);
		bundle.putString("bound_type", "work");
		intent.setClass(this, WorkCommentActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void openFile() {
		// The cache is read again on every call, so a file downloaded since creation is found
		// here.
		mFile = mFileLoader.loadFileFormCache(mFileName);
		if (mFile == null || mFile.equals("")) {
			AndroidUtil.showToast(this, getString(R.string.file_not_exist));
		} else {
			try {
				// Any exception from opening becomes an "open failed" toast rather than a crash.
				mOpenFile.openFileByType(mFileType, new File(mFile));
			} catch (Exception e) {
				AndroidUtil.showToast(this, getString(R.string.open_file_failed));
			}
		}
	}

	private void deleteWork() {
		Intent intent = new Intent();
		// The broadcast carries only the action and no work id, and the screen closes straight
		// after sending it.
		intent.setAction(CollectionActivity.ACTION_WORK_DELETE);
		sendBroadcast(intent);
		finish();
	}

	/**
	 * Static, so the loader can report without holding an activity; handleMessage runs on the
	 * looper of the thread that initialized this class.
	 */
	public static void sendMsg(int progress, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = progress;
		mHandler.sendMessage(msg);
	}

	private void initWidget() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);

		mImgFileType = (ImageView) findViewById(R.id.work_img_file_type);
		mTextFileName = (TextView) findViewById(R.id.work_text_filename);
		mLayoutSeekbar = (RelativeLayout) findViewById(R.id.work_layout_seekbar);
		mSeekBar = (NoDragSeekBar) findViewById(R.id.work_seekbar);
		mTextDownload = (TextView) findViewById(R.id.work_text_download_progress);
		mTextProgress = (TextView) findViewById(R.id.work_seek_end);
		mBtnScan = (Button) findViewById(R.id.work_btn_scan);

		// Opens the file when it is cached and no download is running; otherwise it tries to start
		// a download.
		mBtnScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFile = mFileLoader.loadFileFormCache(mFileName);
				if (AndroidUtil.isNotEmpty(mFile) && !mIsFileBeginLoader) {
					openFile();
				} else {
					downloadFile();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.file_scan_menu, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

}
