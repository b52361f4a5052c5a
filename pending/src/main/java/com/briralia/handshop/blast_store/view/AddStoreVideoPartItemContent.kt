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
    // viewModel() returns the same instance across recompositions, so these fields are overwritten
    // with the latest arguments each time.
    val viewModel: AddStoreVideoPartVM = viewModel()
    viewModel.photoId = photoId
    viewModel.topOrgId.value = topOrgId
    val uiState = viewModel.uiState
    val currentActivity = ComposeExt.getFraAct(LocalContext)
    // A materialType of 1 marks the item as a template.
    val isTemplate = materialType == 1
    // Keyed on Unit, the effect starts once and does not restart if materialType changes later.
    LaunchedEffect(key1 = Unit, itemLaunchedEffect(viewModel, materialType))

    AddStoreVideoPartScreen(
        uiState.value, viewModel, itemAction2(viewModel, materialType),
        itemAction3(viewModel, materialType),
        itemAction4(fragment, uiState, isTemplate, viewModel, materialType),
        itemAction5,
        itemAction6(materialType, viewModel, fragment),
        itemAction7(fragment, viewModel, materialType),
        itemAction8(
            isTemplate, viewModel, fragment, currentActivity, materialType
        ), {},
        (fragment.actVM.uiState.value as AddStoreVideoPartUiState).statisticsData, materialType
    )
}
