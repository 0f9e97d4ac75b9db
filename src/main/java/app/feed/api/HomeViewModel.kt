/*
 * A view model that starts repository and event streams and publishes their results through
 * LiveData fields for four badge counts, recipe meta info and mark state. When it is created, it
 * registers observers for UpdateEvent and MessageEvent on the event bus, passing itself as the
 * first argument. Most methods build an Observable, subscribe it with named consumers and hand the
 * Disposable to storeDisposable. fill and changeRecipeMeta instead bind their subscriptions to
 * lifecycleProvider through AutoDispose. observeBadges connects the count fields to caller
 * callbacks.
 */
package app.feed.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.bus.EventBus
import app.data.repository.MarkRepository
import app.data.repository.NotificationRepository
import app.data.repository.RecipeMetaRepository
import app.data.repository.TrackRepository
import app.feed.event.MessageEvent
import app.feed.event.UpdateEvent
import app.util.AppSchedulers
import app.util.Logger
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.selrolix.dalsaren.ui.base.BaseViewModel
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale

class HomeViewModel : BaseViewModel() {
  // Scope that disposes AutoDispose subscriptions with this view model's lifecycle
  val lifecycleProvider: AndroidLifecycleScopeProvider = AndroidLifecycleScopeProvider.from(this)

  /**
   * Each count field feeds one callback in observeBadges, and LiveData delivers a set value only
   * while the owner given there is active.
   */
  val homeCount: MutableLiveData<Int> =
    MutableLiveData<Int>()
  val plazaCount: MutableLiveData<Int> =
    MutableLiveData<Int>()
  val notificationCount: MutableLiveData<Int> =
    MutableLiveData<Int>()
  val profileCount: MutableLiveData<Int> =
    MutableLiveData<Int>()
  /**
   * PushRepository returns this same instance, so its callers observe this field.
   */
  val recipeMetaInfo: MutableLiveData<Pair<String, String>> = MutableLiveData<Pair<String, String>>()
  /**
   * getLTCommandLiveData returns this same instance.
   */
  val markState: MutableLiveData<Pair<Boolean, String>> =
    MutableLiveData<Pair<Boolean, String>>()

  companion object {
    val logger = Logger(tag = "HomeViewModel")
  }

  val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

  init {
    // Registration runs once per instance, before any method can be called.
    EventBus.get().of(UpdateEvent::class.java).observe(this, UpdateEventObserver)
    EventBus.get().of(MessageEvent::class.java)
      .observe(this, MessageEventObserver(this))
  }

  fun update() {
    // subscribeOn moves the UpdateOnSubscribe body onto the background scheduler.
    val obsss = Observable.create(UpdateOnSubscribe(this))
      .subscribeOn(AppSchedulers.background())
      .subscribe(LogNextConsumer, UpdateErrorConsumer)
    storeDisposable(
      obsss
    )
  }

  fun fill() {
    // Combines the message count with the notification state and delivers it on the main thread
    val obs = Observable.zip(
      getMsgCountList(),
      requestNotifications(), CountZipper
    )
      .observeOn(AppSchedulers.mainThread())

    // zip pairs the nth item of each source, so with a count of 3 and a state of true, CountZipper
    // receives (3, true). Nothing is emitted until both sources have produced an item.
    val switchThreadSC = obs.`as`(
      AutoDispose.autoDisposable(
        lifecycleProvider
      )
    )

    switchThreadSC.subscribe(FillConsumer(this))
  }

  fun getLTCommandLiveData(): MutableLiveData<Pair<Boolean, String>> {
    return markState
  }

  fun PushRepository(): MutableLiveData<Pair<String, String>> {
    return recipeMetaInfo
  }

  /**
   * Nothing runs until the returned Observable is subscribed, and each subscription runs
   * MessageCountSource again.
   */
  fun getMsgCountList(): Observable<Int> {
    val obs = Observable.create(MessageCountSource)
    return obs

  }

  fun loadRecipeMeta() {
    // No scheduler is set here, so threading depends on what getMetas returns.
    val obs = RecipeMetaRepository.instance
      .getMetas(null)
      .subscribe(RecipeMetaConsumer(this))
    storeDisposable(obs)
  }

  fun refreshCount(key: String?) {
    // A null key is passed unchanged to RefreshCountSource.
    val obs = Observable.create(RefreshCountSource(key))
      .subscribeOn(AppSchedulers.background())
      .subscribe(RefreshCountConsumer, RefreshCountErrorConsumer)
    storeDisposable(obs)
  }

  fun refreshBadge(key: String?) {
    val obs = Observable.create(RefreshBadgeSource(key))
      .subscribeOn(AppSchedulers.background())
      .subscribe(RefreshBadgeConsumer, RefreshBadgeErrorConsumer)
    storeDisposable(obs)
  }

  fun track(id: String) {
    val obs = TrackRepository.instance.play(id)
      .subscribe(PlayTrackConsumer, PlayTrackErrorConsumer)
    storeDisposable(obs)
  }

  fun find(id: String) {
    val obs = TrackRepository.instance
      .finish(id)
      .subscribe(FinishTrackConsumer, FinishTrackErrorConsumer)
    storeDisposable(obs)
  }

  /**
   * onErrorReturn replaces an error with the value from NotificationErrorMapper and completes
   * normally, so a failed request does not end the zip in fill with an error.
   */
  fun requestNotifications(): Observable<Boolean> {
    val obs = NotificationRepository.instance
      .getNotifications(null)
      .subscribeOn(AppSchedulers.background())
      .observeOn(AppSchedulers.background())
      .map(NotificationStateMapper)
      .onErrorReturn(NotificationErrorMapper)
    return obs
  }

  fun changeMark(marked: Boolean, id: String) {
    // The marked flag chooses between mark and unmark, and MarkChangeConsumer receives the same
    // flag and id.
    val obs = (if (marked) MarkRepository.instance.mark(id) else MarkRepository.instance.unmark(id))
      .subscribeOn(Schedulers.QI())
      .subscribe(MarkChangeConsumer(this, marked, id), MarkChangeErrorConsumer)
    storeDisposable(obs)
  }

  override fun onCleared() {
    super.onCleared()
    // Release runs after the base cleanup.
    ExoWrapperView.Companion.release()
  }

  fun changeRecipeMeta(added: Boolean, id: String) {
    // The subscription is not stored and is disposed through lifecycleProvider.
    val obs = if (added) RecipeMetaRepository.instance.add(id) else RecipeMetaRepository.instance.remove(id)
    obs.`as`(AutoDispose.autoDisposable(lifecycleProvider))
      .subscribe()
  }

  fun trackTime(id: String, time: Long) {
    val obs = TrackRepository.instance
      .updateTime(id, time)
      .subscribe(TrackTimeConsumer, TrackTimeErrorConsumer)
    storeDisposable(obs)
  }

  fun observeBadges(
    owner: LifecycleOwner,
    homeFun: (Boolean) -> Unit,
    plazaFun: (Boolean) -> Unit,
    notificationFun: (Boolean) -> Unit,
    profileFun: (Boolean) -> Unit
  ) {
    // Each observer class wraps exactly one caller callback.
    homeCount.observe(owner, HomeCountObserver(homeFun))
    plazaCount.observe(owner, PlazaCountObserver(plazaFun))
    notificationCount.observe(owner, NotificationCountObserver(notificationFun))
    profileCount.observe(owner, ProfileCountObserver(profileFun))
  }
}
