/*
 * Holds the music picker's data and its preview player. getCategory fills the tabs, and getMusic
 * loads a page of the list for the current category and keyword, setting refreshState when it
 * starts and when it fails. changeCategory switches the category and reloads without load-more.
 * dispatch routes PlayOrStop to one shared MediaPlayer, which is released when the view model is
 * cleared.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import android.app.Application
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import com.briralia.fdtx.base.BaseVM
import com.briralia.handshop.MApplication
import com.briralia.handshop.douyin_followed.entity.TemplateMusic
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.utils.lifecycleRequest

sealed class AllMusicViewAction {
    /** Plays [path], or stops it when it is the one playing. */
    data class PlayOrStop(val path: String) : AllMusicViewAction()
}

/** The preview playing now ("" when none). */
data class UIState(val path: String = "")

/** Music categories, the paged music list (by category and keyword), the selection and the preview player. */
class AllMusicVM(app: Application = MApplication.getInstance()) : BaseVM(app) {
    var templateId: Long? = null
    val tabs = MutableLiveData<List<String>>(emptyList())
    val musicList = mutableStateOf<List<TemplateMusic>>(emptyList())
    val selected = MutableLiveData<TemplateMusic?>()
    var viewStates by mutableStateOf(UIState())
        /**
         * Only play changes it, and the rows compare against it to know which preview is playing.
         */
        private set
    private var keyword: String? = null
    private var category: String? = null
    private var mp: MediaPlayer? = null

    fun getCategory(context: Context) {
        HttpApiService.api.getMusicCategory(templateId)
            .lifecycleRequest(this)
            .subscribe(object : RequestObserver<List<String>>(context, false, true) {
                override fun onSucceed(data: List<String>?) {
                    tabs.value = data.orEmpty()
                }
            })
    }

    /**
     * Leaving out keyword reuses the last search, so refresh, load-more and category changes keep
     * the filter.
     */
    fun getMusic(context: Context, keyword: String? = this.keyword, isLoadMore: Boolean = false) {
        this.keyword = keyword
        // 1 marks a request in flight; the error path replaces it with 6 for a failed load-more or
        // 5 for a failed refresh.
        refreshState.value = 1
        HttpApiService.api.getMusicList(templateId, category, keyword, getPage(isLoadMore), PAGE_SIZE)
            .lifecycleRequest(this)
            .subscribe(object : RequestObserver<List<TemplateMusic>>(context, false, true) {
                override fun onSucceed(data: List<TemplateMusic>?) {
                    // getPageData gets the old list, the new page and the load-more flag; null
                    // data counts as an empty page.
                    musicList.value = getPageData(musicList.value, data.orEmpty(), isLoadMore)
                }

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    refreshState.value = if (isLoadMore) 6 else 5
                }
            })
    }

    fun changeCategory(context: Context, category: String) {
        this.category = category
        getMusic(context)
    }

    fun dispatch(action: AllMusicViewAction) {
        when (action) {
            is AllMusicViewAction.PlayOrStop -> play(action.path)
        }
    }

    private fun play(path: String) {
        // The player is created on first use and reused for every later preview.
        val player = mp ?: MediaPlayer().also { mp = it }
        // Asking for the same path again acts as stop, and the state clears even if the player had
        // already stopped.
        if (viewStates.path == path) {
            if (player.isPlaying) player.stop()
            viewStates = UIState()
            return
        }
        // State is set before preparing, so the row switches to "停止" at once; prepare runs on the
        // calling thread.
        viewStates = UIState(path)
        try {
            player.reset()
            player.setDataSource(path)
            // Looping keeps the preview running until it is stopped or another track replaces it.
            player.isLooping = true
            player.prepare()
            player.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCleared() {
        super.onCleared()
        mp?.release()
        mp = null
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
