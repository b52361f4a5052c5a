/*
 * Loads the class named by the receiver string and returns its first declared method or field
 * matching a name, made accessible.
 */
package com.beldatro.anyhook.utils

import java.lang.reflect.Field
import java.lang.reflect.Method

// 获取类方法
fun String.method(methodName: String, isStrictMode: Boolean = false): Method? {
    return Class.forName(this).declaredMethods.firstOrNull {
        if (isStrictMode) {
            it.name == methodName
        } else {
            // Substring match, so the first partial hit in declaration order wins.
            it.name.contains(methodName)
        }
    }?.also { it.isAccessible = true }
}

fun String.field(fieldName: String): Field? {
    return Class.forName(this).declaredFields.firstOrNull {
        it.name.contains(fieldName)
    }?.also { it.isAccessible = true }
}
