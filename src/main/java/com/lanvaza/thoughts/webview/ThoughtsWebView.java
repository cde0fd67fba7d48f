/*
 * A BridgeWebView that exchanges JSON messages with the page it hosts. init runs from each
 * constructor: it turns on JavaScript and layout settings, attaches a ThoughtsWebViewClient and
 * registers the native handlers the page can call. Messages from native to page go through
 * callHandler, editor actions as changeEditorState and picked dates as changeDatePicker, and the
 * page's replies are ignored. setOnThoughtsListener gives one listener to both the client and the
 * bridge.
 */
package com.lanvaza.thoughts.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.thoughts.webview.model.DatePickerData;
import com.lanvaza.thoughts.webview.model.DatePickerDate;
import com.lanvaza.thoughts.webview.model.EditorStateData;
import com.lanvaza.utils.DateTypeAdapter;
import com.lanvaza.utils.LogUtils;

import java.util.Date;

import webclient.ThoughtsWebViewClient;

import bridge.ChildNodeClickedHandler;
import bridge.DatePickerClickedHandler;
import bridge.DeviceOrientationHandler;
import bridge.EditorSaveStatusHandler;
import bridge.EditorStateHandler;
import bridge.LoggerHandler;
import bridge.RelationNodeClickedHandler;
import bridge.ResourceLoadingStatusHandler;
import bridge.SectionPreviewHandler;
import bridge.ThoughtsBridge;

import listener.OnThoughtsListener;

public class ThoughtsWebView extends BridgeWebView {

	/**
	 * Passed to LogUtils.setEnabled each time a view runs init.
	 */
	static private boolean debug = false;
	private Gson gson = new Gson();
	private ThoughtsWebViewClient client;
	private ThoughtsBridge bridge;

	public ThoughtsWebView(Context context) {
		super(context);
		init();
	}

	public ThoughtsWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ThoughtsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		LogUtils.setEnabled(debug);

		// Created before registerHandlers, which adds every handler to it.
		bridge = new ThoughtsBridge(this);

		WebSettings webSettings = this.getSettings();
		// Without this, the page's scripts do not run, including the JavaScript side of the
		// bridge.
		webSettings.setJavaScriptEnabled(true);

		webSettings.setDomStorageEnabled(true);
		// Together with overview mode, the page is laid out at its viewport width and zoomed out
		// to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		client = new ThoughtsWebViewClient(this);
		setWebViewClient(client);
		registerHandlers();
	}

	/**
	 * Empty reply callbacks: whatever the page returns for these calls is discarded.
	 */
	private static void onEditorStateChanged(String data) {
	}

	private static void onDatePicked(String data) {
	}

	private void sendEditorText(String action, String type) {
		// Passing null leaves payload out of the JSON, since a default Gson skips null fields.
		sendEditorStateWithPayload(action, type, null);
	}

	private void sendEditorStateWithPayload(String action, String type, String payload) {
		EditorStateData editorState = new EditorStateData();
		editorState.action = action;
		editorState.type = type;
		editorState.payload = payload;
		String data = gson.toJson(editorState);
		callHandler("changeEditorState", data, ThoughtsWebView::onEditorStateChanged);
		LogUtils.debug("ThoughtsWebView", "handlerName: changeEditorState");
		LogUtils.debug("ThoughtsWebView", "data json: " + data);
	}

	private void registerHandlers() {
		// registerHandler returns the bridge, which allows this chain of registrations.
		bridge.registerHandler(HandlerName.LOGGER, new LoggerHandler())
				.registerHandler(HandlerName.EDITOR_SAVE_STATUS_DID_CHANGE, new EditorSaveStatusHandler())
				.registerHandler(HandlerName.EDITOR_STATE_DID_CHANGE, new EditorStateHandler())
				.registerHandler(HandlerName.CHILD_NODE_CLICKED, new ChildNodeClickedHandler())
				.registerHandler(HandlerName.SECTION_PREVIEW, new SectionPreviewHandler())
				.registerHandler(HandlerName.RELATION_NODE_CLICKED, new RelationNodeClickedHandler())
				.registerHandler(HandlerName.RESOURCE_LOADING_STATUS_DID_CHANGE, new ResourceLoadingStatusHandler())
				.registerHandler(HandlerName.DATE_PICKER_CLICKED, new DatePickerClickedHandler())
				.registerHandler(HandlerName.CHANGE_DEVICE_ORIENTATION, new DeviceOrientationHandler());
	}

	public void sendDatePicker(String dateKey, Date date) {
		DatePickerDate pickerData = new DatePickerDate();
		pickerData.date = date;
		pickerData.dateKey = dateKey;

		DatePickerData stateData = new DatePickerData();
		stateData.payload = pickerData;
		stateData.type = "changeDatePicker";

		// A separate Gson is built on each call so that Date values are serialized with
		// DateTypeAdapter and this pattern, which the shared gson field does not have.
		Gson gson2 = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
				.registerTypeAdapter(Date.class, new DateTypeAdapter())
				.create();

		String data = gson2.toJson(stateData);
		callHandler("changeDatePicker", data, ThoughtsWebView::onDatePicked);
		LogUtils.debug("ThoughtsWebView", "handlerName: changeDatePicker");
		LogUtils.debug("ThoughtsWebView", "data json: " + data);
	}

	public void insertText(String type) {
		sendEditorText("insert", type);
	}

	public void replaceText(String type) {
		sendEditorText("replace", type);
	}

	public void insertImage(String url) {
		// For images the url travels as the payload, with action insert and type image.
		sendEditorStateWithPayload("insert", "image", url);
	}

	public void setOnThoughtsListener(OnThoughtsListener listener) {
		// client and bridge are both assigned in init, so this can be called any time after
		// construction.
		client.setListener(listener);
		bridge.setListener(listener);
	}
}
