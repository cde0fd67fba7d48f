/*
 * Wraps a PopupWindow that shows a list of strings below an anchor view. The constructor inflates
 * the list and builds the window once. Each showPopupAsDropDown call reloads the list and shows
 * the window; a tap dismisses it and passes the tapped position to the caller's callback through a
 * Handler.
 */
package com.lanvaza.lanvaza.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanvaza.adapter.SPopupAdapter;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowManage{
	
	private ListView          mListView;
	private SPopupAdapter     mPopupAdapter;
	private PopupWindow       mPopupWindow;
	private List<String>      mPopupList;
	
	public PopupWindowManage( Context context ){
		View  popupView = LayoutInflater.from(context).inflate(R.layout.popup_layout_listview, null);
		mListView       = (ListView) popupView.findViewById(R.id.popup_list_view);
		mPopupList      = new ArrayList<String>();
		mPopupAdapter   = new SPopupAdapter(context, mPopupList);
		mListView.setAdapter(mPopupAdapter);
		// Fixed width of 400 px, with the height sized to the list.
		mPopupWindow    = new PopupWindow( popupView , 400 , ViewGroup.LayoutParams.WRAP_CONTENT );		
		// A non-null background lets outside touches and the back key dismiss the window on older
		// platforms.
		mPopupWindow.setBackgroundDrawable( new BitmapDrawable());	
	}
	
	public void showPopupAsDropDown( View view , List<String> popupStateList , final PopupSelectCallback callback) {
		// The Handler is bound to the calling thread's Looper, so selectItem runs on that thread
		// after the click handler has returned.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				callback.selectItem(msg.what);
			}			
		};
		// Places the window directly under the anchor, shifted 1 px to the right.
		mPopupWindow.showAsDropDown( view , 1 , 0);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // update applies the focus and outside-touch settings changed after showing.
        mPopupWindow.update();
        mPopupAdapter.refreshAdapter(popupStateList);
        // The listener is replaced on every call, so only the most recent callback receives
        // selections.
        mListView.setOnItemClickListener( new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
				if( mPopupWindow != null)
					mPopupWindow.dismiss();
				Message msg = new Message();
				// The list position travels as the message's what field; for example, the third
				// item gives 2.
				msg.what = position;
				handler.sendMessage(msg);
			}        	
        });
	}
	
	public interface PopupSelectCallback{
		public void selectItem( int position );
	}
}
