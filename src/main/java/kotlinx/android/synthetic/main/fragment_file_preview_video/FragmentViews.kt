// What the kotlin-android-extensions plugin generated for layout fragment_file_preview_video.xml: the views
// that VideoPreviewFragment.kt look up by id.
package kotlinx.android.synthetic.main.fragment_file_preview_video

import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.mobile.auth.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.videoView get() = FragmentViews.find<VideoView>(this, R.id.videoView)
