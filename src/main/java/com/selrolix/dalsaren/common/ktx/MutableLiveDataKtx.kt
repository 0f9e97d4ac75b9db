/*
 * Subclasses MutableLiveData so that an observer registered through observe only receives values
 * set after it registers. After the normal registration, reflection reads the observer's wrapper
 * from the LiveData's private observer map and copies the LiveData's version number into the
 * wrapper's mLastVersion. Any reflection failure is caught and printed, and the observer then
 * stays registered with its normal behaviour.
 */
package com.selrolix.dalsaren.common.ktx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class MutableLiveDataKtx<T: Any?>: MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    // 让观察者的版本与LiveData当前版本一致, 注册时不再收到之前已设置的值
    fun syncObserverVersion(observer:Observer<in T>) {
        try {
            // 得到LiveData中保存观察者的字段
            val fieldTmp = LiveData::class.java.getDeclaredField("Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww")
            fieldTmp.isAccessible = true
            val mObserversTmp = fieldTmp.get(this) as Any
            // 执行mObserversTmp.get(observer)
            val methodGet = mObserversTmp.javaClass.getDeclaredMethod("get", Any::class.java)
            methodGet.isAccessible = true
            // 得到ObserverWrapper   Entry<Observer<? super T>, ObserverWrapper> entry
            val entry = methodGet.invoke(mObserversTmp, observer)
            val observerWrapper = if (entry is Map.Entry<*, *>) {
                entry.value
            } else {
                null
            }
            // Throws when the observer has no entry in the map, which leads straight to the catch
            // below.
            observerWrapper ?: throw NullPointerException("ObserverWrapper can not be null")
            // 得到ObserverWrapper  class类型
            val classObserverWrapper = observerWrapper.javaClass.superclass!!
            // 得到mLastVersion字段
            val fieldLastVersion = classObserverWrapper.getDeclaredField("mLastVersion")
            fieldLastVersion.isAccessible = true

            // 得到LiveData类中记录版本的字段
            val fieldLiveDataVersion = LiveData::class.java.getDeclaredField("Wwwwwwwwwwwwwwwwwwwwwwwwwwwww")
            fieldLiveDataVersion.isAccessible = true
            // 把LiveData中的版本值赋给了observer中mLastVersion
            fieldLastVersion.set(observerWrapper, fieldLiveDataVersion.get(this))

            // These resets are skipped if any earlier step throws.
            fieldTmp.isAccessible = false
            methodGet.isAccessible = false
            fieldLastVersion.isAccessible = false
            fieldLiveDataVersion.isAccessible = false
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }


    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
        // This must run after super.observe, because the wrapper only exists once registration has
        // created it.
        syncObserverVersion(observer as Observer<in T>)
    }
}
