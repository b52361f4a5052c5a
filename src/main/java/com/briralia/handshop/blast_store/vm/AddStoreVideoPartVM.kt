/*
 * Manages a screen's list of store videos: it pages the list from the server, uploads local files
 * and registers them with the store, and reports progress through Compose state.
 * saveImagePartChanged uploads local items one after another under a progress dialog, then submits
 * the whole list in one request. saveVideoPartChanged registers uploadStatusChange for photoId and
 * hands the list to the process-wide UploadThread. That thread takes queued lists in order,
 * uploads each item, registers it with addShopVideo, persists the task list in preferences by
 * photoId and reports each item to the callback. getUploadStatus and getUnCompleteUpladTask read
 * those persisted lists to show or retry unfinished work.
 */
package com.briralia.handshop.blast_store.vm

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.fragment.app.FragmentActivity
import com.fasterxml.jackson.databind.JsonNode
import com.orhanobut.logger.Logger
import com.rxjava.rxlife.life
import com.briralia.fdtx.base.BaseVM
import com.briralia.handshop.AccountHelper
import com.briralia.handshop.Config
import com.briralia.handshop.MApplication
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.view.AddStoreVideoPartUiState
import com.briralia.handshop.blast_store.view.UploadMultipleFileDialog
import com.briralia.handshop.composelib.ext.mutableStateOf
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.ext.isNetUrl
import com.briralia.handshop.ext.toException
import com.briralia.handshop.helper.FileUploadHelper
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.Data
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.modle.PageInfo
import com.briralia.handshop.modle.UploadFileInfo
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.modle.req.AddShopVideoReq
import com.briralia.handshop.modle.req.GetShopVideoListReq
import com.briralia.handshop.oss.OssFileUpload
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.JacksonUtil
import com.briralia.handshop.utils.PreferUtil
import com.briralia.handshop.utils.StringUtil
import com.briralia.handshop.utils.VideoUtil
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.judge
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.lifecycleRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.ArrayBlockingQueue
import org.json.JSONObject

class AddStoreVideoPartVM @JvmOverloads constructor(application: Application = MApplication.getInstance() as Application) : BaseVM(application) {

    /**
     * Every request and upload key in this VM uses photoId, so it has to be set before those
     * calls.
     */
    var photoId: Long = 0L
    var topOrgId = mutableStateOf(0L)

    val videoPartList: SnapshotStateList<VideoData> = mutableStateListOf()
    val uploadStatus: MutableState<String> = mutableStateOf("")

    /**
     * Progress is "done/total" over the in-memory task list for photoId, counted by isTrue on
     * uploadStatus; with 3 of 5 done it reads "3/5". A failed (-1) or cancelled (-2) item blanks
     * it and drops the in-memory task list. The upload threads call it, so it runs on the main
     * thread, over the tasks as they were when it was called (a cancel or failure drops them next).
     */
    val uploadStatusChange: (Context, VideoData) -> Unit = { context, videoData ->
        val tasks = uploadThread.getUploadTasks(photoId)
        AndroidSchedulers.mainThread().scheduleDirect { uploadThread.apply {
            // With no in-memory tasks nothing is posted to uploadStatus, so a report that arrives
            // after a failure or cancel has removed the list changes nothing.
            if (!tasks.isNullOrEmpty()) {
                val totalCont = tasks.size
                val compleCount = tasks.count { it.uploadStatus.isTrue }
                var status = "${compleCount}/${totalCont}"
                Log.d(
                    tag, "uploadStatusChange :      " +
                            "compleCount-->${compleCount} " +
                            "  |   totalCont-->${totalCont} " +
                            "   |    uploadStatus--> ${videoData.uploadStatus}"
                )
                // A failing cast or call below is logged and swallowed, which also skips the rest
                // of that branch.
                try {
                    when (videoData.uploadStatus) {
                        2 -> { //上传成功
                            // Reloads the first page so the newly registered item shows up in
                            // videoPartList.
                            getVideoPartList()
                            (context as FragmentActivity).setResult(Activity.RESULT_OK, Intent().putExtra("RESULT_DATA", ""))
                            //所有上传完毕
                            if (compleCount == totalCont) {
                                ViewUtils.showToast("已完成上传")
                                // With no list argument this nulls both the in-memory and the
                                // persisted task list, so isUploading turns false for this photo.
                                updateUploadTasks(photoId)
                                uploadStatus.value = status
                                status = ""
                            }
                        }

                        -1 -> {//上传失败
                            // Only the in-memory list goes; the persisted one stays for a retry.
                            uploadTasks.remove(photoId)
                            ViewUtils.showToast("网络连接失败，部分上传失败，请查看已有视频")
                            status = ""
                        }

                        -2 -> {//取消上传
                            status = ""
                            // cancelUpload clears the persisted list itself when asked to.
                            uploadTasks.remove(photoId)
                        }
                    }
                    // When a status matches no branch (for example 0, which upload sends for the
                    // first item), this shows the plain count. With 2 of 5 items already done
                    // before a retry, that is "2/5".
                    uploadStatus.value = status
                } catch (e: Exception) {
                    Log.d(tag, "uploadStatusChange :   error --> $e")
                }
            }
        } }
    }

    @Deprecated("即时删除")
    val delVideoPartList: ArrayList<Long> = ArrayList()

    /**
     * Built on first access. It shares videoPartList, topOrgId and refreshState, so changes to
     * those states reach the UI without copying.
     */
    val uiState by lazy { AddStoreVideoPartUiState(videoPartList, topOrgId, refreshState).mutableStateOf() }

    fun getVideoPartList(isLoadMore: Boolean = false, materialType: Int = 1) {
        // Before the call, refreshState is set to 1. A failure sets 5 for a first page and 6 for a
        // further page, and a success leaves the state to fillPageDataV2.
        refreshState.value = 1
        HttpApiService.api.getShopVideoList(
            GetShopVideoListReq(
                orgId = AccountHelper.getUser().orgId,
                pageIndex = getPage(isLoadMore),
                pageSize = 50,
                photoId = photoId,
                materialType = materialType
            )
        ).lifecycleRequest(this).subscribe(object : RequestObserver<PageInfo<List<VideoData>>>() {
            override fun onSucceed(data: PageInfo<List<VideoData>>) {
                // fillPageDataV2 receives isLoadMore, which decides whether the page replaces the
                // list or is appended to it.
                fillPageDataV2(videoPartList, data.data, isLoadMore)
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                refreshState.value = if (isLoadMore) 6 else 5
            }
        })
    }


    /**
     * 检查顶级id中是否含有数据
     */
    fun checkTopShopHasVideo(): Observable<Long> {
        return HttpApiService.api.getShopVideoFromTop(photoId).composeData().flatMap {
            // JSONObject.optLong yields 0 when topOrgId is absent or not numeric, so a 0 result
            // also covers "no top-level data".
            val topOrgId = JSONObject((it.data as JsonNode).toString()).optLong("topOrgId")
            Observable.just(topOrgId)
        }
    }

    fun saveVideoPartChanged(context: FragmentActivity, videoList: List<VideoData>, status: MutableState<String>) {
        uploadThread.apply {
            // The callback is registered before startUpload, so the first report sent by upload
            // already finds it.
            callBacks[photoId] = uploadStatusChange
            startUpload(context, photoId, videoList)
        }
    }

    fun saveImagePartChanged(activity: FragmentActivity, videoList: MutableList<VideoData>, materialType: Int = 1): Observable<Data<JsonNode>> {
        // uploadSize counts only local items that are not uploaded yet. It is the denominator of
        // the dialog counter.
        var uploadSize = 0
        val dialog = UploadMultipleFileDialog()
        val tasks = mutableListOf<Observable<UploadResult>>()

        videoList.forEachIndexed { i: Int, videoData: VideoData ->
            if (videoData.localFile && !videoData.uploadSuccess) {
                tasks.add(uploadVideo(activity, videoData, i))
                uploadSize++
            }
        }
        // The dialog is shown even when nothing needs uploading. It is dismissed on both the
        // success path and the error path below.
        dialog.show(activity)

        return (if (tasks.isNotEmpty()) {
            dialog.progressText = "正在上传图片（0/$uploadSize）"
            // concat subscribes to each upload only after the previous one completes, so files go
            // up one at a time. The first error ends the chain, so addShopVideo is never sent.
            // observeOn moves collect and the dialog updates onto the main thread.
            Observable.concat(tasks).observeOn(AndroidSchedulers.mainThread())
                .collect({ mutableListOf<UploadResult>() }, BiConsumer<MutableList<UploadResult>, UploadResult> { set, result ->
                    Log.i("collect", "${Thread.currentThread()}  ---->" + (Looper.myLooper() == Looper.getMainLooper()))
                    set.add(result)
                    //上传成功
                    if (result.uploadFileInfo.isUploadSuccess) {
                        val videoData = videoList[result.index]
                        videoData.videoUrl = ImageProxy.makeHttpUrl(result.uploadFileInfo.uploadPath)
                        videoData.uploadSuccess = true
                    } else {
                        // Failed items are dropped after all uploads, so later indexes stay valid.
                        Log.i("wasd", "上传失败:" + videoList[result.index].videoUrl)
                    }
                    // With 2 files to upload, the counter in the text moves from 0/2 to 1/2 to 2/2
                    // as results arrive, whether they succeeded or failed.
                    dialog.progressText = "正在上传图片（${set.size}/$uploadSize）"
                }).flatMapObservable { Observable.just(true) }
        } else {
            Observable.just(true)
        }).flatMap {
            // Mutates the caller's list: failed local items are removed, while uploaded and
            // already remote items are submitted together.
            videoList.removeAll { it.localFile && !it.uploadSuccess }
            HttpApiService.api.addShopVideo(AddShopVideoReq(photoId = photoId, list = videoList, materialType = materialType)).composeData() }.doOnError {
            dialog.dismiss()
        }.map { dialog.dismiss(); it }
    }

    /**
     * 视频上传
     */
    private fun uploadVideo(context: Context, videoData: VideoData, index: Int): Observable<UploadResult> {
        lateinit var uploadFileInfo: UploadFileInfo
        // The local path is also the source of the OSS object path, so the same file always maps
        // to the same derived path.
        uploadFileInfo = UploadFileInfo(videoData.videoUrl, StringUtil.createOssFilePath(videoData.videoUrl))
        return Observable.just(true)
            .observeOn(Schedulers.io())
            .flatMap {
                Log.i("upload video", "${Thread.currentThread()}  ---->" + (Looper.myLooper() == Looper.getMainLooper()))
                // The next map ignores what startUpLoad emits and wraps the same UploadFileInfo
                // instance, so collect reads the state that instance holds after the upload.
                FileUploadHelper().startUpLoad(uploadFileInfo, context)
            }
            .map { UploadResult(index, uploadFileInfo) }
    }


    //修改视频参数
    fun changeVideo(activity: FragmentActivity, req: AddShopVideoReq, onSuccess: () -> Unit) {
        // onSuccess runs only after BaseObserver.fire has handled the response.
        HttpApiService.api.addShopVideo(req).composeData().life(this).subscribe(object : BaseObserver<Data<JsonNode>>(activity, true, true) {
            override fun fire(value: Data<JsonNode>) {
                super.fire(value)
                onSuccess()
            }
        })
    }

    fun statisData(materialType: Int? =null){
        HttpApiService.api.shopCodeVideoStatis(photoId,materialType).composeData().life(this).subscribe {
            // The result is written into the shared uiState value instead of a new state object.
            uiState.value.statisticsData = it.data
        }
    }

    fun loadPicSwitch() {
        HttpApiService.api.shopCodeScriptPhoneSwitch().composeData().life(this).subscribe {
            uiState.value.picSwitch = (it.data).isTrue

        }
    }


    companion object {
        var headVideoPartCacheList: MutableList<VideoData>? = null
        private var mInstance: UploadThread? = null

        val uploadThread: UploadThread
            /**
             * The getter is synchronized, so at most one UploadThread is created per process;
             * every VM shares its queue, task maps and callbacks.
             */
            @Synchronized get() {
                if (mInstance == null) {
                    mInstance = UploadThread()
                }
                return mInstance!!
            }


        fun showUncompleteUpladTaskDialog(activity: FragmentActivity, taskData: Map<Long, List<VideoData>>) {
            // The dialog cannot be dismissed without choosing, and its subscription is bound to
            // the activity lifecycle.
            SimpleDialog.buildConfirmDialog("异常提示", "因网络异常，导致部分素材上传失败，是否重新上传？", "重新上传", "不上传", activity)
                .setCanCancel(false)
                .rxShow(activity)
                .lifecycleNor(activity.lifecycle)
                .subscribe {
                    // A retry re-queues each cached list; items already counted as done are
                    // skipped inside upload.
                    if (it) {
                        taskData.forEach { (taskPhotoId, videoList) ->
                            uploadThread.startUpload(activity, taskPhotoId, videoList)
                        }
                    } else {
                        // Declining clears only the persisted lists. In-memory tasks are left
                        // unchanged.
                        taskData.forEach { (taskPhotoId, _) ->
                            uploadThread.clearCacheTasks(taskPhotoId)
                        }
                    }
                }
        }
    }

    class UploadThread : Thread() {
        /**
         * Holds the key of the latest upload run for each photoId; cancelUpload sets it to null,
         * so pending items fail the key check in createUploadOb.
         */
        val taskKeys: MutableMap<Long, Long?> = Collections.synchronizedMap(HashMap())
        /**
         * The preference key for a photo's persisted task list is this prefix followed by the
         * photoId.
         */
        val UPLOAD_VIDEO_LIST = "UPLOAD_VIDEO_LIST_"
        var context: Context? = null
        /**
         * Each entry is a one-pair map of photoId to its list. ArrayBlockingQueue.add throws
         * IllegalStateException once 1024 entries are waiting.
         */
        var queue: ArrayBlockingQueue<Map<Long, List<VideoData>>> = ArrayBlockingQueue(1024)
        /**
         * Set in startUpload before start() and cleared in run's finally block; isUploading
         * depends on it.
         */
        var isRunning = false
        val callBacks: MutableMap<Long, (Context, VideoData) -> Unit> = Collections.synchronizedMap(HashMap())
        val tag = "yamUpload"
        /**
         * The in-memory view of running tasks. A non-null entry here is what makes isUploading
         * true.
         */
        val uploadTasks: MutableMap<Long, MutableList<VideoData>?> = Collections.synchronizedMap(HashMap())  // 上传任务

        fun getUploadTasks(photoId: Long): MutableList<VideoData>? {
            return uploadTasks[photoId]
        }

        // 更新上传任务数据
        fun updateUploadTasks(photoId: Long, videoList: MutableList<VideoData>? = null) {
            // The in-memory map and the preference value are updated together. A null list nulls
            // the map entry and persists the serialized null.
            uploadTasks[photoId] = videoList
            PreferUtil.setUserTag(UPLOAD_VIDEO_LIST + photoId, JacksonUtil.getJsonData(videoList))
        }

        fun clearCacheTasks(photoId: Long) {
            // Blanks only the persisted list, leaving uploadTasks untouched.
            PreferUtil.setUserTag(UPLOAD_VIDEO_LIST + photoId, "")
        }

        @Synchronized
        fun updateUploadStatus(photoId: Long, videoData: VideoData) {
            // Does nothing when no in-memory list exists, for example after a failure removed it,
            // so later item reports are not persisted.
            val uploadTasks = getUploadTasks(photoId)
            uploadTasks?.let { videoList ->
                videoList[0].updateTime = Config.serverTime()
                videoData.updateTime = Config.serverTime()
                // Matched by identity: new local items all have id 0, which VideoData equality
                // compares. An item with no match is not replaced, but the list is still persisted.
                val index = videoList.indexOfFirst { it === videoData }
                if (index != -1) videoList[index] = videoData
                updateUploadTasks(photoId, videoList)
                Log.d(tag, " updateUploadStatus  --->${JacksonUtil.getJsonData(getUploadStatus(photoId))} videoData : ${videoData.videoUrl}   status : ${videoData.uploadStatus}")
            }
        }

        fun startUpload(context: Context, id: Long, videoList: List<VideoData>) {
            // A single context field serves the thread. Each call overwrites it, and run uses
            // whichever context is current when it takes an entry.
            this.context = context

            queue.add(mutableMapOf(id to videoList))
            if (!isRunning) {
                isRunning = true
                start()
            }
        }


        //从本地中获取数据
        fun getCacheTaskList(photoId: Long): MutableList<VideoData>? {

            // Reads the stored JSON back as an ArrayList of VideoData; the cast lets
            // updateUploadStatus replace items in place.
            return JacksonUtil.readCollectionValue(PreferUtil.getTag(UPLOAD_VIDEO_LIST + photoId), ArrayList::class.java, VideoData::class.java) as MutableList<VideoData>?
        }


        // 是否为上传状态
        fun isUploading(photoId: Long) = uploadTasks[photoId] != null && isRunning


        /**
         * Example: 5 persisted items, 3 done, not uploading gives status -1, totalCount 5,
         * completeCount 3. Either still uploading or 5 of 5 done would give status 0.
         */
        fun getUploadStatus(photoId: Long): MutableMap<String, Any?>? {
            val cacheTaskList = getCacheTaskList(photoId)
            if (!cacheTaskList.isNullOrEmpty()) {
                val total = cacheTaskList.size
                val completeCount = cacheTaskList.count { it.uploadStatus.isTrue }
                return mutableMapOf(
                    "photoId" to photoId,
                    "status" to isUploading(photoId).or(total == completeCount).judge(0,-1), //在上传或已全部完成为0，否则为-1
                    "totalCount" to total,
                    "completeCount" to completeCount, // 上传成功的数量
                    "updateTime" to cacheTaskList[0].updateTime
                )
            }
            // No persisted list, or an empty one, means there is nothing to report.
            return null
        }


        //获取未完成的上传任务 ： photoId 和 videoData
        fun getUnCompleteUpladTask(ids: MutableList<Long>): MutableMap<Long, MutableList<VideoData>> {
            // Collects photos that are not uploading and whose persisted list still has undone
            // items; the result feeds showUncompleteUpladTaskDialog.
            val unCompleteTaskData = mutableMapOf<Long, MutableList<VideoData>>()
            ids.forEach {
                // 任务失败  列表附带未上传的素材
                if (!isUploading(it)) {
                    val cacheTaskList = getCacheTaskList(it)
                    if (!cacheTaskList.isNullOrEmpty()) {
                        val total = cacheTaskList.size
                        val completeCount = cacheTaskList.count { videoData -> videoData.uploadStatus.isTrue }
                        if (total != completeCount) {
                            unCompleteTaskData[it] = cacheTaskList
                        }

                    }

                }

            }
            return unCompleteTaskData
        }


        fun cancelUpload(context: Context, photoId: Long, clear: Boolean = true) {
            val callback = callBacks[photoId]
            if (callback != null) {
                // A placeholder item carrying only photoId and status -2 tells the callback to
                // blank its text and drop the in-memory list.
                val videoData = VideoData(photoId)
                videoData.uploadStatus = -2
                callback(context, videoData)
            }
            taskKeys[photoId] = null
            // With clear = false the persisted list is kept, so getUnCompleteUpladTask can offer a
            // retry later.
            if (clear) { updateUploadTasks(photoId)  }
        }


        override fun run() {
            try {
                // take() blocks until an entry arrives. Any exception, including an interrupt,
                // ends the loop and resets isRunning.
                while (isRunning) {
                    queue.take().let {
                        // Each entry holds one pair, so its first key and value are the whole
                        // task. upload only subscribes and returns, so the next entry can be taken
                        // while earlier uploads are still running.
                        upload(context!!, it.keys.first(), it.values.first() as MutableList<VideoData>)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                isRunning = false
            }

        }

        /**
         * Registers items one by one, so each uploaded file is saved on the server as soon as it
         * is up.
         */
        fun addShopVideo(photoId: Long, videoList: List<VideoData>) = HttpApiService.api.addShopVideo(AddShopVideoReq(photoId = photoId, list = videoList)).composeData()

        fun createUploadOb(context: Context, photoId: Long, videoData: VideoData, taskKey: Long) = Observable.create<VideoData> { ob ->
            if (videoData.videoUrl.isNetUrl.not()) {
                val coverUrl = VideoUtil.getVideoImage(videoData.videoUrl)
                val coverOssPath = StringUtil.createOssFilePath(coverUrl)
                OssFileUpload.with(context, coverOssPath, coverUrl).putObjectFromLocalFile()
                videoData.coverUrl = ImageProxy.makeHttpUrl(coverOssPath)
            }
            if (videoData.localFile) {
                val uploadOssPath = StringUtil.createOssFilePath(videoData.videoUrl)
                videoData.updateTime = Config.serverTime()
                // 任务已取消或被新任务替换
                if (taskKeys[photoId] != taskKey) {
                    Log.d(tag, "----- cancel--------taskKey  :  $taskKey ------>${videoData.videoUrl}")
                    ob.onError("取消上传".toException())
                    return@create
                }
                OssFileUpload.with(context, uploadOssPath, videoData.videoUrl).apply {
                    // Completion of this item depends on VideoUploadStateListener, which holds the
                    // emitter. It listens before the upload starts, so no early callback is lost.
                    val listener = VideoUploadStateListener(videoData, ob, this@UploadThread, photoId, taskKey, uploadOssPath)
                    setUploadStateListener(listener)
                    listener.task = asyncPutObjectFromLocalFile()
                }
            } else {
                // A non-local item has nothing to upload and goes straight to registration.
                ob.onNext(videoData)
            }

        }.flatMap { addShopVideo(photoId, mutableStateListOf(videoData)) }

            .map {
                // Runs only after the server accepted the item: the item is marked 2 and
                // persisted, then the callback counts it.
                videoData.uploadStatus = 2  // 改变状态
                updateUploadStatus(photoId, videoData)
                callBacks[photoId]?.invoke(context, videoData)
                Log.d(tag, "addShopVideoSuccess--->${videoData.videoUrl}      ------  status : ${videoData.uploadStatus}")
                videoData
            }
            .doOnError {   //错误
                Logger.e(it, "   createUploadOb  upload onError")
                try {
                    // A pending 0 becomes -1; a -2 already set by a cancel, or an item counted as
                    // done, keeps its status.
                    if (videoData.uploadStatus >= 0 && !videoData.uploadStatus.isTrue) {
                        videoData.uploadStatus = -1
                    }
                    callBacks[photoId]?.invoke(context, videoData)
                    // Nulls taskKeys, so further items of this run fail their key check, and sends
                    // the -2 report while keeping the persisted list.
                    cancelUpload(context, photoId, clear = false)
                    // Removing the in-memory task makes isUploading false for this photo (under the
                    // lock of updateUploadStatus, which would otherwise put it back).
                    synchronized(this@UploadThread) { uploadTasks.remove(photoId) }
                } catch (e: Exception) {
                    Log.d(tag, "doOnError--->  error----> $e")
                }
                Log.d(
                    tag,
                    "doOnError--->${videoData.videoUrl}     ------  status : ${videoData.uploadStatus}    |     callBack==null ? ${callBacks[photoId] == null}"
                )
            }

        fun upload(context: Context, photoId: Long, videoList: MutableList<VideoData>) {
            // A new key replaces any earlier run's key for this photo, so items still pending from
            // that run fail the check in createUploadOb.
            val taskKey = System.currentTimeMillis()
            taskKeys[photoId] = taskKey  // 设置唯一key

            val taskList = mutableListOf<Observable<VideoData>?>()
            videoList.forEachIndexed { index, videoData ->
                if (videoData.uploadStatus.isTrue.not()) {
                    videoData.uploadStatus = 0
                    taskList.add(createUploadOb(context, photoId, videoList[index], taskKey))
                }
            }

            if (taskList.isNullOrEmpty().not()) {
                // The list is persisted before uploading starts, so the task survives the process
                // and can be found by getUnCompleteUpladTask.
                updateUploadTasks(photoId, videoList)  // 存储上传任务
                // The first item's status is 0 at this point, so the callback only shows the
                // starting count.
                callBacks[photoId]?.invoke(context, videoList[0])
                // merge subscribes to all items at once, so uploads run concurrently; each item's
                // failure is held until all end, so one failing after another still reaches onError.
                Observable.mergeDelayError(taskList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({}, {}) // a failure is handled in createUploadOb's doOnError
            }
        }



        /**
         * Derives a cover image with VideoUtil.getVideoImage, uploads it with FileUploadHelper and
         * marks the result with isCover = true.
         */
        private fun uploadVideoCover(context: Context, videoData: VideoData, index: Int): Observable<UploadResult> {
            var uploadFileInfo = UploadFileInfo("", "")
            return Observable.create<UploadFileInfo> {
                val uploadPath: String = VideoUtil.getVideoImage(videoData.videoUrl)
                Log.i("create cover", "${Thread.currentThread()}  ---->" + (Looper.myLooper() == Looper.getMainLooper()))
                uploadFileInfo.path = uploadPath
                uploadFileInfo.uploadPath = StringUtil.createOssFilePath(uploadPath)
                it.onNext(uploadFileInfo)
                it.onComplete()
            }
                .flatMap {
                    Log.i("upload cover", "${Thread.currentThread()}  ---->" + (Looper.myLooper() == Looper.getMainLooper()))
                    FileUploadHelper().startUpLoad(it, context)
                }
                .subscribeOn(Schedulers.io())
                .map { UploadResult(index, uploadFileInfo, true) }
        }


        /**
         * 视频上传
         */
        private fun uploadVideo(context: Context, videoData: VideoData, index: Int): Observable<UploadResult> {
            lateinit var uploadFileInfo: UploadFileInfo
            uploadFileInfo = UploadFileInfo(videoData.videoUrl, StringUtil.createOssFilePath(videoData.videoUrl))
            return Observable.just(true)
                .observeOn(Schedulers.io())
                .flatMap {
                    Log.i("upload video", "${Thread.currentThread()}  ---->" + (Looper.myLooper() == Looper.getMainLooper()))
                    FileUploadHelper().startUpLoad(uploadFileInfo, context)
                }
                .map { UploadResult(index, uploadFileInfo) }
        }


    }

    /**
     * index refers to the item's position in the list that saveImagePartChanged received, and
     * isCover separates cover results from video results.
     */
    data class UploadResult(
        val index: Int,
        val uploadFileInfo: UploadFileInfo,
        val isCover: Boolean = false
    )


}
