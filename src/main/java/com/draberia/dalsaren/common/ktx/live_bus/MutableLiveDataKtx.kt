/*
 * A MutableLiveData whose observe registers the observer normally and then uses reflection on
 * LiveData internals to mark that observer as already up to date. As a result, an observer added
 * after a value was set does not receive that value and only sees later setValue or postValue
 * calls. If any reflective step fails, the exception is printed and the observer keeps the usual
 * sticky behaviour.
 */
package com.draberia.dalsaren.common.ktx.live_bus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.lang.reflect.Field
import java.lang.reflect.Method

@Suppress("UNCHECKED_CAST")
open class MutableLiveDataKtx<T> : MutableLiveData<T> {

    constructor(value: T) : super(value)

    constructor() : super()

    private fun hook(observer: Observer<in T>) {
        try {
            // Reads the private observer map of LiveData; the field names must match the AndroidX
            // implementation in use, or NoSuchFieldException is caught below.
            val observers = LiveData::class.java.getDeclaredField("mObservers")
            observers.isAccessible = true
            // 获得mObservers对象
            val mObservers = observers.get(this)
            // 获得mObservers对象的Class对象
            val classOfObservers: Class<*> = mObservers::class.java
            // 获得mObservers对象的get方法
            val methodOfGet: Method = classOfObservers.getDeclaredMethod("get", Any::class.java)
            methodOfGet.isAccessible = true
            // 得到Entry<ObserverWrapper>
            val objectWrapperEntry = methodOfGet.invoke(mObservers, observer)
            // 获取ObserverWrapper
            var objectWrapper: Any? = null
            if (objectWrapperEntry is Map.Entry<*, *>) {
                objectWrapper = objectWrapperEntry.value
            }
            if (objectWrapper == null) {
                // Thrown inside the try, so it ends up printed by the catch rather than reaching
                // the caller.
                throw NullPointerException("ObserverWrapper can not be null")
            }
            // 得到ObserverWrapper对象的Class对象
            val wrapperClass: Class<*> = objectWrapper.javaClass.superclass//父类
            // 得到ObserverWrapper对象的mLastVersion 字段
            val mLastVersion: Field = wrapperClass.getDeclaredField("mLastVersion")
            mLastVersion.isAccessible = true
            // 得到LiveData对象的 mVersion 字段
            val mVersion: Field = LiveData::class.java.getDeclaredField("mVersion")
            mVersion.isAccessible = true
            // 将ObserverWrapper对象的mLastVersion字段 替换为 LiveData对象的mVersion字段
            // mLastVersion字段 指向 mVersion字段
            mLastVersion.set(objectWrapper, mVersion.get(this))

            observers.isAccessible = false
            methodOfGet.isAccessible = false
            mLastVersion.isAccessible = false
            mVersion.isAccessible = false

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
        // Must follow super.observe, because the wrapper entry does not exist before registration.
        hook(observer)
    }
}
