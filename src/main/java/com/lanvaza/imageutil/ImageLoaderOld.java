/*
 * Keeps one shared loader that shows images in ImageView widgets, first from the memory cache and
 * otherwise by passing the view and its URL to MainApp.bitmapUtilsForAvatar. A view that misses
 * the cache gets its URL stored in its tag and is queued under its hashCode string. It goes either
 * into a flat map or into a per-list-position map. When allowLoad is true, a doTask variant drains
 * the queue and clears it, so each queued view is handed off once. lock() and unlock() pause and
 * resume loading, for example while a list scrolls.
 */
package com.lanvaza.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.PullRefreshListView;
import com.lanvaza.util.ImageFileCache;
import com.lanvaza.util.ImageMemoryCache;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderOld {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ImageLoaderOld instance;// 单例
	/** 线程池 */
	private ExecutorService executorService;
	/** 图片内存缓存类 */
	private ImageMemoryCache memoryCache;
	/** 图片文件缓存类 */
	@SuppressWarnings("unused")
	private ImageFileCache fileCache;
	/** 加载图片 */
	private Map<String, ImageView> taskMap;
	/** 分页加载图片 */
	private Map<Integer, Map<String, ImageView>> taskMaps;
	/** 允许从网络加载 */
	private boolean allowLoad = true;
	/**
	 * Set true by restore and false by lock; the positional addTask checks it together with
	 * allowLoad.
	 */
	public boolean mIsFirstLoad = true;
	/** 停止加载的限制项 */
	private int mStopLoadLimit = 0;
	/** 开始加载的限制项 */
	private int mStartLoadLimit = 0;
	/** 图片显示的区域的长宽 */
	private int mWidth = 0, mHeight = 0;

	/**
	 * Static and replaced on every getInstance call, even though the loader itself is built only
	 * once.
	 */
	private static Context mContext;

	/** 单例方法 */
	public static ImageLoaderOld getInstance(Context context) {
		// Only the first call's context reaches the constructor and ImageMemoryCache; later calls
		// just overwrite mContext.
		mContext = context;
		if (instance == null) {
			instance = new ImageLoaderOld(context);
		}
		return instance;
	}

	private ImageLoaderOld(Context context) {
		mContext = context;
		// The pool gets one thread more than the core count, so four cores give five threads.
		int cpuNums = Runtime.getRuntime().availableProcessors();
		// 根据cpu数目初始化线程池
		executorService = Executors.newFixedThreadPool(cpuNums + 1);

		memoryCache = new ImageMemoryCache(context);
		fileCache = new ImageFileCache();
		taskMap = new HashMap<String, ImageView>();
		taskMaps = new HashMap<Integer, Map<String, ImageView>>();
	}

	/**
	 * 设置图片加载框的显示长宽
	 * 
	 * @param _w
	 * @param _h
	 */
	public void setRect(int _w, int _h) {
		mWidth = _w;
		mHeight = _h;
	}

	/** 还原可加载状态 */
	public void restore() {
		allowLoad = true;
		mIsFirstLoad = true;
	}

	/** 禁止加载网络图片 */
	public void lock() {
		allowLoad = false;
		mIsFirstLoad = false;
	}

	/** 允许加载网络图片 */
	public void unlock() {
		allowLoad = true;
		doTask();
	}

	/**
	 * 允许加载网络图片
	 * 
	 * @param startPosition
	 * @param stopPosition
	 * @param listView
	 *            pullRefreshListView
	 */
	public void unlock(int startPosition, int stopPosition,
			PullRefreshListView listView) {
		allowLoad = true;
		// The range comes from the list view's visible rows, not from the startPosition and
		// stopPosition arguments.
		doTask(listView.getFirstVisiblePosition(),
				listView.getLastVisiblePosition());
	}

	/**
	 * 设置开始加载及结束加载的限制条目
	 * 
	 * @param _start
	 * @param _end
	 */
	public void setLoadLimit(int _start, int _end) {
		// Inverted limits are ignored: (10, 5) leaves both limits as they were, while (5, 5) is
		// accepted.
		if (_start > _end) {
			return;
		}
		mStartLoadLimit = _start;
		mStopLoadLimit = _end;
	}

	/**
	 * 添加下载任务
	 * 
	 * @param url
	 * @param img
	 */
	public void addTask(String url, ImageView img) {
		// 先从内存缓存中获取图片显示
		Bitmap mBitmap = memoryCache.getBitmapFromCache(url);
		// A cache hit is shown at once and never queued.
		if (mBitmap != null) {
			img.setImageBitmap(mBitmap);
		} else {
			synchronized (taskMap) {
				// doTask reads the URL back from the tag. Because the key is the view's hashCode,
				// queuing the same view again replaces its entry, and the latest URL wins.
				img.setTag(url);
				taskMap.put(Integer.toString(img.hashCode()), img);
			}
			// 启动线程执行下载
			if (allowLoad) {
				doTask();
			}
		}
	}

	/**
	 * 添加下载任务，需传入position
	 * 
	 * @param url
	 * @param img
	 * @param position
	 */
	public void addTask(String url, ImageView img, int position) {
		// 先从内存缓存中获取图片显示
		Bitmap mBitmap = memoryCache.getBitmapFromCache(url);
		if (mBitmap != null) {
			img.setImageBitmap(mBitmap);
		} else {

			synchronized (taskMaps) {
				// 通过条目的标示找出相应的图片视图并加入任务
				Map<String, ImageView> mTask = taskMaps.get(position);
				// Each list position gets its own map, created on first use and stored back below.
				if (mTask == null) {
					mTask = new HashMap<String, ImageView>();
				}
				img.setTag(url);
				mTask.put(Integer.toString(img.hashCode()), img);
				taskMaps.put(position, mTask);
			}
			// 启动线程执行下载
			if (allowLoad && mIsFirstLoad) {
				doTask(position);
			}
			if (allowLoad) {
				doTask(position);
			}
		}
	}

	/**
	 * 通过条目的标示给图片赋值
	 * 
	 * @param startPosition
	 */
	private void doTask(int startPosition) {
		synchronized (taskMaps) {
			// Loads every tagged view queued for this one position, then drops the position's map
			// so the same views are not loaded twice.
			Map<String, ImageView> task = taskMaps.get(startPosition);
			if (task == null) {
				return;
			}

			Collection<ImageView> con = task.values();
			ImageView i = null;
			for (Iterator<ImageView> it = con.iterator(); it.hasNext();) {
				i = it.next();
				if (i != null && i.getTag() != null) {
					loadImage((String) i.getTag(), i);
				}
				i = null;
			}

			task.clear();
			task = null;
			taskMaps.remove(startPosition);
		}
	}

	/**
	 * 通过条目的标示给图片赋值，多个条目的情况
	 * 
	 * @param startPosition
	 * @param stopPosition
	 */
	private void doTask(int startPosition, int stopPosition) {
		synchronized (taskMaps) {
			// When start equals stop, only that one position is drained.
			if (startPosition == stopPosition) {
				Map<String, ImageView> task = taskMaps.get(startPosition);
				if (task == null) {
					return;
				}

				Collection<ImageView> con = task.values();
				ImageView i = null;
				for (Iterator<ImageView> it = con.iterator(); it.hasNext();) {
					i = it.next();
					if (i != null && i.getTag() != null) {
						loadImage((String) i.getTag(), i);
					}
					i = null;
				}

				task.clear();
				task = null;
				taskMaps.remove(startPosition);
			} else {
				// The range includes stopPosition, so 3..6 checks positions 3, 4, 5 and 6;
				// positions with nothing queued are skipped.
				for (int position = startPosition; position <= stopPosition; position++) {
					Map<String, ImageView> task = taskMaps.get(position);
					if (task == null) {
						continue;
					}

					Collection<ImageView> con = task.values();
					ImageView i = null;
					for (Iterator<ImageView> it = con.iterator(); it.hasNext();) {
						i = it.next();
						if (i != null && i.getTag() != null) {
							loadImage((String) i.getTag(), i);
						}
						i = null;
					}
					LogUtils.d("come in" + position + " stopPosition"
							+ stopPosition + " size" + task.size());
					task.clear();
					task = null;

					taskMaps.remove(position);
				}
			}
		}
	}

	/**
	 * 执行图片的下载
	 */
	private void doTask() {
		// Locking taskMap keeps addTask from changing the map while it is being iterated and
		// cleared.
		synchronized (taskMap) {
			Collection<ImageView> con = taskMap.values();
			ImageView i = null;
			for (Iterator<ImageView> it = con.iterator(); it.hasNext();) {
				i = it.next();
				if (i != null && i.getTag() != null) {
					loadImage((String) i.getTag(), i);
				}
				i = null;
			}

			// Cleared after the hand-off, so only views queued later are loaded on the next call.
			taskMap.clear();
		}
	}

	/**
	 * 清空缓存空间
	 */
	public void clearSpace() {
		// Only the memory cache is emptied; queued tasks stay.
		memoryCache.clearCache();
	}

    private void loadImage(String url,ImageView imageView) {
        // The actual fetching and caching happen inside the xUtils BitmapUtils instance held by
        // MainApp.
        MainApp.bitmapUtilsForAvatar.display(imageView,url);
    }

}
