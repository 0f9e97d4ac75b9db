package com.draberia.dalsaren.common.ktx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Runs [block] on the IO dispatcher in this scope; the caller awaits the result. */
fun <T> CoroutineScope.ioAsync(block: suspend CoroutineScope.() -> T): Deferred<T> =
    async(Dispatchers.IO, block = block)

/** The current month, 1 to 12. */
val timeMonth: Int
    get() = Calendar.getInstance().get(Calendar.MONTH) + 1

/** The current year. */
val timeYear: Int
    get() = Calendar.getInstance().get(Calendar.YEAR)

/**
 * Whole days from the server time [from] ("yyyy-MM-dd HH:mm:ss") to [toMillis]; 0 when [from]
 * cannot be read.
 */
fun timeInterval(from: String, toMillis: Long): Long {
    val date = try {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(from)
    } catch (e: ParseException) {
        null
    } ?: return 0
    return (toMillis - date.time) / (24 * 60 * 60 * 1000L)
}
