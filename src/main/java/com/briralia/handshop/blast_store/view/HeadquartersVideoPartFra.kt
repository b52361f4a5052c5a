/*
 * Hosts a Compose screen that lists headquarters video or image parts page by page, lets the user
 * pick items one by one or by select-all with exclusions, and returns the picked items to the
 * caller. startForResult opens it with photoId, topOrgId and materialType. initView copies those
 * into the view model before the first load. The selection lives in the uiState collected from the
 * view model, and the callbacks below change it. Confirm fetches the selected items, marks them as
 * headquarters-sourced, stores them in AddStoreVideoPartVM.headVideoPartCacheList and closes with
 * RESULT_OK.
 */
package com.briralia.handshop.blast_store.view

import android.app.Activity
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.AccountHelper
import com.briralia.handshop.R
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.route.Screen
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM
import com.briralia.handshop.blast_store.vm.HeadquartersVideoPartVM
import com.briralia.handshop.databinding.ActComposeBinding
import com.briralia.handshop.ext.getBinder
import com.briralia.handshop.fragment.BaseFragment
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.mvp.IPresenter
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.composeNor
import com.briralia.handshop.utils.judge
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.startWithSampleActResult
import com.briralia.handshop.utils.viewModel
import io.reactivex.Observable

class HeadquartersVideoPartFra : BaseFragment<IPresenter<*>>() {

    companion object {
         fun startForResult(
            activity: FragmentActivity,
            photoId: Long,
            topOrgId: Long,
            headerName: String = "",
             materialType: Int= 1
        ): Observable<Boolean> {
            // The Observable emits true only on RESULT_OK. On any other result it completes
            // without emitting, so a subscriber's onNext runs only after a confirmed selection.
            return startWithSampleActResult(
                HeadquartersVideoPartFra::class.java,
                activity,
                headerName,
                bundleOf(
                    "photoId" to photoId,
                    "topOrgId" to topOrgId,
                    "materialType" to materialType,
                )
            ).flatMap {
                if (it.resultCode == Activity.RESULT_OK) {
                    Observable.just(true)
                } else {
                    Observable.empty()
                }
            }
        }

    }

    /**
     * Lazy, so the view model is created on first use in initView, once the fragment is attached.
     */
    private val vm: HeadquartersVideoPartVM by lazy {
        viewModel(HeadquartersVideoPartVM::class.java, this)
    }

    override fun layoutId(): Int {
        return R.layout.act_compose
    }

    override fun initView() {
        // With no arguments the view model keeps its own defaults. With arguments, a missing
        // topOrgId falls back to the logged-in shop's topOrgId.
        arguments?.let { bundle->
            vm.photoId = bundle.getLong("photoId",0L)
            vm.topOrgId = bundle.getLong("topOrgId",AccountHelper.getUser().loginShopInfo.topOrgId)
            vm.materialType = bundle.getInt("materialType",1)
        }

        content.getBinder<ActComposeBinding>()?.run {
            composeContent.setContent {
                val uiState=vm.uiState.collectAsState()
                // Shared by the header checkbox and the automatic switch into select-all mode. It
                // clears both lists so each mode starts empty. With false nothing is selected, and
                // with true everything is.
                val onSelectAllCheckBoxRefresh: (Boolean)->Unit = {
                    uiState.value.run {
                        unSelectVideoPartList.clear()
                        selectVideoPartList.clear()
                        selectAllCheckBoxState.value = it
                        isSelectAll = it
                    }
                }
                HeadquartersVideoPartScreen(
                    uiState=uiState.value,
                    type=vm.materialType,
                    onLoadMore = { vm.loadData(true) },
                    onRefresh = { vm.loadData(false) },
                    onSelect = { index, isSelected ->
                        uiState.value.run {
                            val originItem = videoPartList[index]
                            // In select-all mode, unticking an item adds it to the exclusion list
                            // instead of removing it from a selection.
                            if (isSelectAll) {
                                if (!isSelected) {
                                    unSelectVideoPartList.add(originItem)
                                    // Unticks the header checkbox but leaves isSelectAll true, so
                                    // selectNum still counts allRecord minus the exclusions.
                                    if (selectVideoPartList.size != allRecord.value && selectAllCheckBoxState.value) {
                                        selectAllCheckBoxState.value = false
                                    }
                                } else {
                                    unSelectVideoPartList.remove(originItem)
                                    // Re-ticking the last excluded item restores a full selection
                                    // and ticks the checkbox again.
                                    if (unSelectVideoPartList.isEmpty()) {
                                        onSelectAllCheckBoxRefresh.invoke(true)
                                    }
                                }
                            } else {
                                if (!isSelected) {
                                    selectVideoPartList.remove(originItem)
                                } else {
                                    selectVideoPartList.add(originItem)
                                    // When the picked count reaches the total, selection switches
                                    // to select-all mode. For example, with allRecord 3 the third
                                    // pick clears the list and sets isSelectAll, so selectNum = 3
                                    // - 0 = 3.
                                    if (selectVideoPartList.size == allRecord.value) {
                                        onSelectAllCheckBoxRefresh.invoke(true)
                                    }
                                }
                            }
                        }
                    },
                    onEditVideoPart ={
                        if (vm.materialType==1){
                            // Reads from vm.videoPartList, not from the uiState list. Only
                            // materialType 1 opens the preview, and its result is ignored.
                            val videoData=vm.videoPartList[it]
                            BlastStoreNavFra.startResult(
                                requireActivity(),
                                Screen.VideoPreviewScreen,
                                { bundle -> bundle.putParcelable("data", videoData) }
                            ).lifecycleNor(lifecycle).subscribe()
                        }


                    },
                    onSelectAll = onSelectAllCheckBoxRefresh,
                    onConfirm = {
                        uiState.value.run {
                            // The toast text picks one of two words by materialType. The labelled
                            // return leaves only this lambda.
                            if (selectNum == 0) {
                                ViewUtils.showToast("请选择需要添加的${(vm.materialType == 1).judge("视频", "图片")}片段")
                                return@HeadquartersVideoPartScreen
                            }

                            // Asks the view model for the full list of selected items of this
                            // materialType.
                            vm.getAllSelectVideoPartList(vm.materialType)
                                .map {
                                    // The order matters: sourceId must copy id before id is
                                    // zeroed, and topOrgId must copy orgId before orgId is zeroed.
                                    // For example, id 42 and orgId 7 become sourceId 42, id 0,
                                    // topOrgId 7, orgId 0.
                                    it.forEach {
                                        it.sourceType = VideoData.SourceType.SOURCE_FROM_HEADQUARTER.sourceType
                                        it.sourceId = it.id
                                        it.id = 0
                                        it.topOrgId = it.orgId
                                        it.orgId = 0
                                    }
                                    it
                                }
                                .composeNor()
                                .lifecycleNor(lifecycle)
                                .subscribe(object : BaseObserver<List<VideoData>>(requireContext(), true, true) {
                                    override fun fire(videoPartList: List<VideoData>) {
                                        super.fire(videoPartList)

                                        // The caller only receives true from startForResult, so
                                        // the list itself is passed through this field.
                                        AddStoreVideoPartVM.headVideoPartCacheList = videoPartList.toMutableList()

                                        ViewUtils.showToast("添加成功")
                                        // RESULT_OK is what makes startForResult emit true.
                                        setResult(Activity.RESULT_OK)
                                         close()
                                    }

                                })
                        }
                    }
                )
            }
        }
        // The first load uses the same call as onRefresh.
        vm.loadData(false)
    }
}
