/*
 * Runs suspend blocks so that failures are logged and returned as null, and maps HttpState results
 * onto a BaseQuickAdapter's load-more footer. tryCatch catches any Throwable, while callHttp
 * catches only Exception. Both call onError before returning null, and onFinally after success or
 * failure.
 */
package com.selrolix.dalsaren.net

import com.chad.library.adapter.base.BaseQuickAdapter
import com.selrolix.dalsaren.util.LCLogger

/**
 * 执行 block，捕获所有异常并记录日志，出错时返回 null
 * **/
suspend inline fun <T> tryCatch(info: String="", noinline onFinally: (suspend () -> Unit)?=null,
                  noinline onError: (suspend (Throwable) -> Unit)? = null,
                  block: suspend () -> T?):T?{
    try {
      return  block()
    }catch (e:Throwable){
        e.printStackTrace()
        LCLogger.error("Net","携带的异常信息-$info\n 堆栈信息-${e.message}" )
        onError?.invoke(e)
        return null
    }finally {
        onFinally?.invoke()
    }
}

inline fun<reified T>applyLoadMoreState(adapter: BaseQuickAdapter<T, *>, state: HttpState<List<T>>, clear:Boolean=false){
    // Clearing first makes a refresh replace the rows instead of appending to them.
    if (clear){
        adapter.data.clear()
        adapter.notifyDataSetChanged()
    }
    when(state){
        is HttpState.Success->{
            adapter.addData(state.t)
            adapter.loadMoreModule.loadMoreComplete()
        }
        is HttpState.Error->{
            adapter.loadMoreModule.loadMoreFail()
        }
        is HttpState.End->{
            // End still appends its last page before the footer switches to its finished state.
            adapter.addData(state.t)
            adapter.loadMoreModule.loadMoreEnd(true)
        }
    }
}
/**
 * Applies the same state mapping as applyLoadMoreState but leaves the adapter's data untouched.
 */
fun  updateLoadMore(adapter: BaseQuickAdapter<*, *>, state: HttpState<*>){
    when(state){
        is HttpState.Success->{
            adapter.loadMoreModule.loadMoreComplete()
        }
        is HttpState.Error->{
            adapter.loadMoreModule.loadMoreFail()
        }
        is HttpState.End->{
            adapter.loadMoreModule.loadMoreEnd(true)
        }
    }
}
/**
 * 执行 block，只捕获 Exception 并记录日志，出错时返回 null
 * **/
suspend inline fun <T> callHttp(info: String="", noinline onFinally: (suspend () -> Unit)?=null,
                                noinline onError: (suspend (Exception) -> Unit)? = null,
                                block: suspend () -> T?):T?{
    try {
        return  block()
    }catch (e:Exception){
        e.printStackTrace()
        LCLogger.error("Okhttp-Reponse","携带的异常信息-$info\n 堆栈信息-${e.message}")
        onError?.invoke(e)
        return null
    }finally {
        onFinally?.invoke()
    }
}
