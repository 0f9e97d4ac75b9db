/*
 * Records a logged-in user in UserRegistry and UserRegistry2, then starts a UserRepository fetch,
 * posts true to loading, broadcasts LcLoginEvent with the source and reports the login to
 * TrackManager.
 */
@file:JvmName("LoginActivityKt")

package com.selrolix.dalsaren.ui.user.login

import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.track.TrackManager
import com.selrolix.dalsaren.ui.settings.LcLoginEvent

fun onLoginSuccess(user: User, uid: String, loading: MutableLiveData<Boolean>, from: String?) {
    UserRegistry.apply {
        // As the WeChat login does: the request signer reads the session and user id from here.
        setUid(user.id)
        setSk(uid)
        saveUser(user)
    }
    UserRegistry2.apply {
        setSk(uid)
        setId(user.id)
        setIsPrime(user.isPrime)
        // A null description or a missing image falls back to an empty string, and the uid
        // argument is stored as sk in both registries.
        setDesc(user.desc ?: "")
        setName(user.name)
        setImageUrl(user.image?.mediumRes ?: "")
    }
    // Both the result and any error are discarded, so a failing fetch does not stop the steps
    // below.
    UserRepository.instance.getRawData().subscribe({}, {})
    loading.postValue(true)
    EventBus.instance.postEvent(LcLoginEvent(true, from.orEmpty()))
    TrackManager.login(user.id)
}
