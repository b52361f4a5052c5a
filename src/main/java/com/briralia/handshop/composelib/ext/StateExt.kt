package com.briralia.handshop.composelib.ext

import androidx.compose.runtime.MutableState

/** A snapshot state holding [value]; usable outside composition (view models, defaults). */
fun <T> mutableStateOf(value: T): MutableState<T> = androidx.compose.runtime.mutableStateOf(value)

@JvmName("mutableStateOfExt")
fun <T> T.mutableStateOf(): MutableState<T> = androidx.compose.runtime.mutableStateOf(this)
