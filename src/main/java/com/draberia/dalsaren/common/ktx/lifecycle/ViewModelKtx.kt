/*
 * Obtains ViewModels at three scopes: one process-wide store behind a lazily created shared
 * provider, the calling activity or fragment itself, and a fragment's host activity. Reified type
 * parameters supply each lookup's class token.
 */
package com.draberia.dalsaren.common.ktx.lifecycle

import android.annotation.SuppressLint
import android.app.Application

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import java.lang.reflect.ParameterizedType

/**
 * Reused after the first call, so every app-scoped lookup reaches the same ViewModelStore.
 */
private var appViewModelProvider: ViewModelProvider? = null

/**
 * The factory is bound to the application given on the first call; later calls ignore their
 * argument.
 */
fun getAppViewModelProvider(application: Application) =
    appViewModelProvider ?: ViewModelProvider(
        ViewModelStore(),
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    ).also { appViewModelProvider = it }

inline fun <reified VM : ViewModel> FragmentActivity.appViewModelProvider(): VM =
    getAppViewModelProvider(application).get(VM::class.java)

inline fun <reified VM : ViewModel> FragmentActivity.getViewModel(): VM =
    ViewModelProvider(this).get(VM::class.java)

inline fun <reified VM : ViewModel> Fragment.getViewModel(): VM =
    ViewModelProvider(this).get(VM::class.java)

@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    // Reads the first generic argument of obj's direct superclass, e.g. class A : Base<MainVm>()
    // yields MainVm's class; a non-parameterized superclass throws ClassCastException.
    return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
}

@SuppressLint("UseRequireInsteadOfGet")
inline fun <reified VM : ViewModel> Fragment.getStateViewModel(): VM =
    ViewModelProvider(requireActivity()).get(VM::class.java)

inline fun <reified VM : ViewModel> Fragment.appViewModelProvider(): VM =
    getAppViewModelProvider(requireActivity().application).get(VM::class.java)
