package com.briralia.handshop.modle

// The server's yes/no flags are 1 = no, 2 = yes (upload status 2 = done, showAside, enableLadder,
// isPay, enableAppointment, ...). One rule for every call form: isTrue is "== 2", and a Boolean
// goes back as true -> 2, false -> 1.

fun Int?.isTrue(): Boolean = this == 2

@get:JvmName("isTrueProp")
val Int?.isTrue: Boolean get() = this == 2

@JvmName("isTrueOf")
fun isTrue(v: Int?): Boolean = v == 2

val Boolean.intValue: Int get() = if (this) 2 else 1

@JvmName("intValueOf")
fun Boolean.getIntValue(): Int = intValue
