// Stand-in for RxPermissions (no registry serves it): asks for runtime permissions from an
// activity and answers through RxJava. ensure() turns each upstream item into one Boolean: true
// when every permission is granted (asking the user for those not yet granted), else false.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class RxPermissions(private val activity: FragmentActivity) {

    fun <T> ensure(vararg permissions: String): ObservableTransformer<T, Boolean> =
        ObservableTransformer { upstream -> upstream.flatMap { request(permissions) } }

    private fun request(permissions: Array<out String>): Observable<Boolean> {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return Observable.just(true)
        return Observable.create { emitter ->
            val ask = Runnable {
                requestFragment().request(missing.toTypedArray()) { granted ->
                    emitter.onNext(granted)
                    emitter.onComplete()
                }
            }
            if (Looper.myLooper() == Looper.getMainLooper()) ask.run() else Handler(Looper.getMainLooper()).post(ask)
        }
    }

    private fun requestFragment(): PermissionsFragment {
        val fm = activity.supportFragmentManager
        (fm.findFragmentByTag(TAG) as? PermissionsFragment)?.let { return it }
        val fragment = PermissionsFragment()
        fm.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    /** Headless fragment that receives the answer to a permission request. */
    class PermissionsFragment : Fragment() {
        private val pending = HashMap<Int, (Boolean) -> Unit>()
        private var nextRequestCode = 1

        fun request(permissions: Array<String>, callback: (Boolean) -> Unit) {
            val code = nextRequestCode++
            pending[code] = callback
            @Suppress("DEPRECATION")
            requestPermissions(permissions, code)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val callback = pending.remove(requestCode) ?: return
            callback(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}
