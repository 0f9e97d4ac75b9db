package com.draberia.dalsaren.common.ktx

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.airbnb.mvrx.MavericksViewModel
import com.draberia.dalsaren.common.core.serialDispatcher
import com.google.gson.Gson
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Handler of the main looper, shared by the app. */
val HANDLER: Handler = Handler(Looper.getMainLooper())

fun mainHandler(): Handler = HANDLER

/** Runs [block] on the main thread after [delayMillis]. */
fun runOnUiThreadDelayed(delayMillis: Long, block: () -> Unit) {
    HANDLER.postDelayed(block, delayMillis)
}

/** The app's shared Gson instance. */
@get:JvmName("gsonInstance")
val gson: Gson by lazy { Gson() }

fun getGson(): Gson = gson

/** Runs [block] on the main thread and returns its result. */
suspend fun <T> toMain(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

/** Runs [block] on the IO dispatcher and returns its result. */
suspend fun <T> toIO(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

/** Launches in the owner's lifecycle scope (main thread unless [context] says otherwise). */
fun LifecycleOwner.launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(context, block = block)

fun ViewModel.launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(context, block = block)

fun MavericksViewModel<*>.launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(context, block = block)

/** Launches on the serial dispatcher: blocks run one at a time, in the order they were launched. */
fun LifecycleOwner.launchSerialIO(context: CoroutineContext = serialDispatcher, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(context, block = block)

fun ViewModel.launchSerialIO(context: CoroutineContext = serialDispatcher, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(context, block = block)

fun MavericksViewModel<*>.launchSerialIO(context: CoroutineContext = serialDispatcher, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(context, block = block)

/** Launches on the IO dispatcher. */
fun LifecycleOwner.launchIO(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(Dispatchers.IO, block = block)

fun ViewModel.launchIO(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.IO, block = block)

fun MavericksViewModel<*>.launchIO(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.IO, block = block)

/** Launches in the owner's scope on [context]. */
fun LifecycleOwner.launchOn(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(context, block = block)

/** Runs [block] on the main thread after [delayMillis], unless the owner is destroyed first. */
fun LifecycleOwner.launchDelay(delayMillis: Long, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch {
        delay(delayMillis)
        block()
    }

fun ViewModel.launchCoroutine(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(context, block = block)

fun MavericksViewModel<*>.launchCoroutine(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(context, block = block)
