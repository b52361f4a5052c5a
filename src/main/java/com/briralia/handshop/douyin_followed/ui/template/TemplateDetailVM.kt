/*
 * Holds the state of a template detail screen and builds the request that asks the server to
 * synthesise a video from it. getData loads the template, first downloading any title fonts named
 * by recordData that are not yet present, then stores the result in data and calls init. init
 * copies an existing record's fields into req and picks the initial music and copywriting. The
 * random methods either fill req and the matching LiveData or only return a candidate value, and
 * synthetise sends req. One MediaPlayer, created on demand and shared by play, stop, pause, resume
 * and release, previews music paths.
 */
package com.briralia.handshop.douyin_followed.ui.template

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.MediaPlayer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.garbevik.composedemo.ui.follow.allmusic.AllMusicViewAction
import com.garbevik.composedemo.ui.follow.allmusic.UIState
import com.briralia.fdtx.base.BaseVM
import com.briralia.handshop.Constants
import com.briralia.handshop.MApplication
import com.briralia.handshop.douyin_followed.entity.CaptureListResp
import com.briralia.handshop.douyin_followed.entity.OpusResp
import com.briralia.handshop.douyin_followed.entity.SynthetiseReq
import com.briralia.handshop.douyin_followed.entity.TemplateMusic
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.utils.DataUtils
import com.briralia.handshop.utils.DownloadHelp
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.lifecycleRequest

import com.rxjava.rxlife.lifeOnMain
import io.reactivex.Observable

class TemplateDetailVM(
    app: Application = MApplication.getInstance(),
) : BaseVM(app) {

    /**
     * Template detail from the last successful getData; the random-pick paths of randomTitle and
     * randomCopywriting read it, so they pick nothing before it is set.
     */
    val data = MutableLiveData<CaptureListResp>()

    var templateId: Long? = null

    /**
     * Request body sent by synthetise. randomTitle, randomMusic, randomCopywriting and
     * updateVideoUrl replace it with a copy so observers are notified, while init and synthetise
     * change the current object in place without notifying.
     */
    var req = MutableLiveData<SynthetiseReq>(SynthetiseReq())
    var titleValue = MutableLiveData<String>()
    var musicValue = MutableLiveData<TemplateMusic>()
    var copyWritingValue = MutableLiveData<String>()

    var uploadVideoUrl = MutableLiveData<String>()

    var isDouyinImport = MutableLiveData<Boolean>(false)
    /**
     * Existing record being re-edited; when non-null, getData fetches its title fonts, init copies
     * its video, cover and copywriting, randomMusic tries to keep its musicId, and synthetise puts
     * its id into req.
     */
    var recordData: OpusResp? = null
    var planId: Long? = null

    var isEdit = MutableLiveData<Boolean>(false)
    var statusBarHeight: Int = 0
    var needRefreshList = false

    /**
     * Path of the last music that play started; play compares against it to toggle that same track
     * off.
     */
    var viewStates by mutableStateOf(UIState())
        private set


    /**
     * Only PlayOrStop is handled; any other action does nothing.
     */
    fun dispatch(action: AllMusicViewAction) {
        when (action) {
            is AllMusicViewAction.PlayOrStop -> {
                play(action.path)
            }

        }
    }

    var mp: MediaPlayer? = null
    fun getData(context: Context) {
        // A null templateId is sent as 0. Without a record or title styles the response passes
        // straight through; otherwise missing fonts are fetched before the response reaches the
        // observer.
        HttpApiService.api.getemplateDetail(templateId ?: 0)
            .flatMap { result ->
                if (recordData == null || recordData?.titleStyle.isNullOrEmpty()) {
                    Observable.just(result)
                } else {
                    // download the title fonts that are not installed yet
                    val list =
                        recordData?.titleStyle?.filter { it.fontName != null && !DataUtils.checkFontHasByName(it.fontName!!) }
                            ?.map {
                                // A font name that DataUtils does not know yields
                                // Observable.just(true), so it counts as a success; a known one
                                // downloads its zip into STORE_FONT_PATH, named after the font.
                                DataUtils.getFontDataByName(it.fontName ?: "")?.run {
                                    DownloadHelp.downloadFontZip(
                                        path,
                                        Constants.STORE_FONT_PATH + name + ".zip"
                                    )
                                } ?: Observable.just(true)
                            }
                    if (list.isNullOrEmpty()) {
                        Observable.just(result)
                    } else {
                        val arr = list.toTypedArray()
                        // Downloads run one after another. concatArrayDelayError holds any error
                        // until the end, where onErrorReturn turns it into a trailing false, so
                        // toList still emits and the response is always passed on, with a toast if
                        // any item was false.
                        Observable.concatArrayDelayError(*arr)
                            .onErrorReturn { false }
                            .toList()
                            .toObservable()
                            .flatMap {
                                if (it.contains(false)) {
                                    ViewUtils.showToast("字体下载失败")
                                }
                                Observable.just(result)
                            }
                    }
                }
            }
            .lifecycleRequest(this)
            .subscribe(object : RequestObserver<CaptureListResp>(context, true, true) {
                override fun onSucceed(data: CaptureListResp?) {
                    if (data != null) {
                        this@TemplateDetailVM.data.value = data
                        isDouyinImport.value = data.videoType == 2
                        // init runs only after data is set, because it reads data.value for the
                        // template id and copywriting.
                        init(context)
                    }
                }

            })
    }


    fun init(context: Context) {
        if (recordData != null) {
            // These writes change the objects held by data and req without posting new values, so
            // their observers are not notified; uploadVideoUrl and copyWritingValue are posted.
            data.value?.copywritingContent = recordData?.copywritingContent
            req.value?.coverUrl = recordData?.uploadVideoCover
            req.value?.uploadVideoUrl = recordData?.uploadVideoUrl
            uploadVideoUrl.value = recordData?.uploadVideoUrl ?: ""
            copyWritingValue.value = recordData?.copywritingContent
        }
        req.value?.templateId = data.value?.id
        req.value?.planId = planId
        // Music is resolved with isInit set, so the record's own music wins when the template
        // lists it. Copywriting then applies the template's content, which the record may have
        // replaced above; if that content is null, a random template copywriting is picked.
        randomMusic(context, null, true)
        randomCopywriting(data.value?.copywritingContent, false)
    }


    fun synthetise(context: Context, callback: (recordId: Long) -> Unit) {
        // For a re-edited record its id goes into req before sending; callback gets the returned
        // id only when the response body is non-null.
        if (recordData != null) req.value?.id = recordData?.id

        HttpApiService.api.synthetise(req.value)
            .lifecycleRequest(this)
            .subscribe(object : RequestObserver<Long?>(context, true, true) {
                override fun onSucceed(data: Long?) {
                    if (data != null) {
                        callback(data)
                    }
                }
            })
    }


    fun updateVideoUrl(coverUrl: String?, uploadVideoUrl: String?) {
        req.value = req.value?.copy(uploadVideoUrl = uploadVideoUrl, coverUrl = coverUrl)
        this.uploadVideoUrl.value = uploadVideoUrl

    }


    /**
     * An explicit title wins. With onlyResult or isSelect (a value for the title editor, applied
     * when it closes), a result is returned without changing req or titleValue.
     */
    fun randomTitle(title: String? = null, onlyResult: Boolean = false, isSelect: Boolean = false): String {
        if (title != null) {
            if (onlyResult || isSelect) {
                return title
            } else {
                req.value = req.value?.copy(videoTitle = title, videoTitleData = title)
                titleValue.value = title
                return title
            }
        }

        // Without an explicit title, a random entry of titles is used. For example, an empty
        // titles list gives a null result, so req's videoTitle becomes null and an empty string is
        // returned.
        val detail = data.value
        if (detail != null) {
            val result = detail.titles?.randomOrNull()?.title
            if (onlyResult || isSelect) {
                return result ?: ""
            } else {
                req.value = req.value?.copy(videoTitle = result, videoTitleData = result)
                titleValue.value = result

            }
        }
        // When data is not loaded yet, the current title in req is returned unchanged.
        return req.value?.videoTitle ?: ""
    }

    fun randomMusic(
        context: Context,
        music: TemplateMusic? = null,
        isInit: Boolean = false
    ) {
        if (music != null) {
            req.value = req.value?.copy(musicId = music.id, musicData = music)
            musicValue.value = music
            return
        }
        //选中具体的音乐了
        if (isInit && recordData?.musicId != null && data.value?.musics.isNullOrEmpty().not()) {
            val con = data.value?.musics?.firstOrNull { it.id == recordData?.musicId }
            if (con != null) {
                req.value = req.value?.copy(musicId = con.id, musicData = con)
                musicValue.value = con
                return
            }
        }


        // Server fallback when no music is given and the record's music is not in the template
        // list; isInit sends 1, otherwise 2.
        HttpApiService.api.randomMaterial(3, templateId ?: 0, if (isInit) 1 else 2)
            .lifecycleRequest(this)
            .subscribe(object : RequestObserver<TemplateMusic?>(context, true, true) {
                override fun onSucceed(data: TemplateMusic?) {
                    // musicValue is set even to null, but req keeps its previous music when the
                    // response is null.
                    musicValue.value = data
                    if (data != null) {
                        req.value = req.value?.copy(musicId = data.id, musicData = data)
                    }

                }
            })


    }

    fun randomCopywriting(content: String? = null, onlyResult: Boolean = false, isSelect: Boolean = false): String {
        content?.let {
            if (!onlyResult && !isSelect) {
                req.value = req.value?.copy(copywritingContent = it)
                copyWritingValue.value = it
            }
            return it
        }

        val copyWritings = data.value?.copywritings
        // With no copywritings loaded, the copywriting already shown is returned and nothing
        // changes.
        if (copyWritings.isNullOrEmpty()) return copyWritingValue.value ?: ""
        val con = copyWritings.random()
        if (onlyResult || isSelect) {
            return con.content
        } else {
            req.value = req.value?.copy(copywritingContent = con.content)
            copyWritingValue.value = con.content
        }
        return copyWritingValue.value ?: ""
    }


    fun play(path: String) {
        if (mp == null) mp = MediaPlayer()
        // Calling play again with the path that is playing stops it. An empty path is ignored only
        // after this check, so it never stops a different track.
        if (mp!!.isPlaying && path == viewStates.path) {
            stop()
            return
        }
        if (path.isEmpty()) return
        try {
            // reset lets the same player take a new source. prepare is synchronous, so the calling
            // thread waits until the source is ready. viewStates.path changes only after start
            // succeeds; any failure is printed and leaves the old path in place.
            mp?.reset()
            mp?.setDataSource(path)
            mp?.setLooping(true)
            mp?.prepare()
            mp?.start()
            viewStates = viewStates.copy(path = path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Opens the editor for this template; its result closes this page and goes back to the caller. */
    fun goFollow(activity: FragmentActivity, data: CaptureListResp?) {
        // A null templateId falls back to the id of the passed data.
        TemplateEditFra.start(activity, data, null, planId, templateId ?: data?.id)
            .lifeOnMain(this)
            .subscribe {
                if (it.data != null) {
                    activity.setResult(Activity.RESULT_OK, it.data)
                    activity.finish()
                }
            }
    }

    fun stop() {
        if (mp?.isPlaying == true) mp?.stop()
    }

    fun resume() {
        try {
            // Exceptions from start are printed, not rethrown.
            mp?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pause() {
        if (mp?.isPlaying == true) mp?.pause()
    }

    fun release() {
        stop()
        mp?.release()
        // mp is cleared so that a later play creates a fresh player.
        mp = null
    }

}
