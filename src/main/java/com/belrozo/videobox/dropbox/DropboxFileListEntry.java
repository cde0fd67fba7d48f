/*
 * Wraps a Dropbox Metadata item as a FileListEntry, so file-list code can carry it and read it
 * back.
 */
package com.belrozo.videobox.dropbox;

import com.dropbox.core.v2.files.Metadata;

import us.zoom.androidlib.app.FileListEntry;

public class DropboxFileListEntry extends FileListEntry{
	private Metadata mMetadata;
	public DropboxFileListEntry(Metadata m){
		mMetadata = m;
	}
	
	public Metadata getMetadata(){
		return mMetadata;
	}
}
