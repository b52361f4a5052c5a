package com.briralia.handshop.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.briralia.handshop.MApplication

/** The [clazz] ViewModel of [owner], made with an (Application) or no-argument constructor. */
fun <VM : ViewModel> viewModel(clazz: Class<VM>, owner: ViewModelStoreOwner): VM =
    ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(MApplication.getInstance()))[clazz]

inline fun <reified VM : ViewModel> ViewModelStoreOwner.viewModel(): VM = viewModel(VM::class.java, this)
