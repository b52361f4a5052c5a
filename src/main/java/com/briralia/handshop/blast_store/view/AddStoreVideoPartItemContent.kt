/*
 * Shows the video-part list for one photo: it binds a view model to the given photo and
 * organisation, loads the parts once, and passes the fragment's action factories into
 * AddStoreVideoPartScreen. Data flows from the fragment loaders into the view model's uiState,
 * which the screen reads along with the activity view model's statistics.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM
import com.briralia.handshop.ext.ComposeExt

@Composable
fun AddStoreVideoPartItemContent(
    photoId: Long,
    topOrgId: Long,
    materialType: Int,
    fragment: AddStoreVideoPartFragment
) {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so the same object
    // survives recomposition.
    val viewModel: AddStoreVideoPartVM = viewModel()
    // These assignments run again on every recomposition, so the view model always holds the
    // latest arguments.
    viewModel.photoId = photoId
    viewModel.topOrgId.value = topOrgId
    val uiState = viewModel.uiState
    val currentActivity = ComposeExt.getFraAct(LocalContext)
    val isTemplate = materialType == 1
    // Keyed on Unit, this runs once each time the composable enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        fragment.loadVideoParts(viewModel, materialType)
        // The video page owns the upload banner: it takes the upload callbacks, and a running
        // upload's status is replayed at once when the screen opens.
        if (isTemplate) {
            // The callback map is shared and keyed by photoId, so this replaces any callback an
            // earlier screen registered for the same photo.
            AddStoreVideoPartVM.uploadThread.callBacks[photoId] = viewModel.uploadStatusChange
            if (AddStoreVideoPartVM.uploadThread.isUploading(photoId)) {
                // Only the first queued task for this photo is replayed to the banner.
                viewModel.uploadStatusChange(currentActivity!!, AddStoreVideoPartVM.uploadThread.uploadTasks[photoId]!![0])
            }
        }
    }

    AddStoreVideoPartScreen(
        uiState.value, viewModel, fragment.reloadVideoPartsAction(viewModel, materialType),
        fragment.loadMoreVideoPartsAction(viewModel, materialType),
        fragment.deleteVideoPartAction(uiState, isTemplate, viewModel, materialType),
        fragment.noOpIntAction(),
        fragment.videoPreviewAction(materialType, viewModel),
        fragment.addFromHeadquartersAction(viewModel, materialType),
        fragment.addFromPhoneAction(
            isTemplate, viewModel, currentActivity, materialType
        ), {},
        fragment.actVM.uiState.value.statisticsData, materialType
    )
}
