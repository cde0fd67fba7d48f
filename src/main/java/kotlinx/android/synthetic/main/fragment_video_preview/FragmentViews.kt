// What the kotlin-android-extensions plugin generated for layout fragment_video_preview.xml: the views
// that VideoPreviewFragment.kt look up by id.
package kotlinx.android.synthetic.main.fragment_video_preview

import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.videoView get() = FragmentViews.find<VideoView>(this, R.id.videoView)
