/*
 * Loads an emoji table from the emojis.json asset once, off the main thread, and answers
 * code-point lookups from it. findEmoji returns null until loading has finished.
 */
package app.emoji

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.common.JsonAssetReader
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

class EmojiViewModel(private val app: Application) : AndroidViewModel(app) {
    
    @Volatile
    private var emojiMap: Map<String, String>? = null

    private val loadStarted = AtomicBoolean(false)
    
    fun findEmoji(code: String?): String? {
        return if (emojiMap == null || code == null) {
            null
        } else {
            val codePoint = code.replace("U+", "")
            // "U+1F600" becomes key "1F600". One specific emoji value is treated as a miss and
            // returns null.
            emojiMap!![codePoint].let { if (it == "\uD83E\uDEE5") null else it }
        }
    }
    
    fun loadEmojis() {
        // Only one load can run at a time. On any error the flag is cleared so a later call can
        // retry; this includes a null result or a failed cast, since RxJava's map rejects null.
        if (emojiMap == null && loadStarted.compareAndSet(false, true)) {
            Single.just("emojis.json")
                    .map { filename ->
                        JsonAssetReader.readAssetJson(getApplication<Application>(), filename, Map::class.java) as? MutableMap<String, String>
                    }
                    .doOnSuccess {
                        emojiMap = it
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({ }, { loadStarted.set(false) })
        }
    }

    companion object
}
