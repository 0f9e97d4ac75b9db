/*
 * A single app-wide object built on XCFApiRepository that exposes its user, recipe and recipe-meta
 * services. It creates the story, plan and ad objects only on first use.
 */
package com.selrolix.dalsaren.net

import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.io.engine.XCFRecipeMetaService
import com.selrolix.dalsaren.io.engine.XCFRecipeService
import com.selrolix.dalsaren.io.engine.XCFUserService
import com.selrolix.dalsaren.io.repositories.AdRepository
import com.selrolix.dalsaren.io.repositories.PlanRepository
import com.selrolix.dalsaren.io.repositories.PlanService
import com.selrolix.dalsaren.ui.story.StoryRepository

object LcApiRepository : XCFApiRepository() {
  /**
   * NONE mode skips locking, so first access is expected from a single thread.
   */
  private val adRepositoryLazy = lazy(LazyThreadSafetyMode.NONE) { AdRepository() }
  private val storyRepositoryLazy = lazy(LazyThreadSafetyMode.NONE) { StoryRepository() }
  /**
   * Uses the default synchronized lazy and keeps only the PlanService; the PlanRepository that
   * built it is not held here.
   */
  private val planServiceLazy = lazy {
    val prepository = PlanRepository()
    prepository.planService
  }

  /**
   * Each read calls the base class's factory method; nothing is stored in this object.
   */
  val userService : XCFUserService
    get () = xcfUserService()

  val recipeService : XCFRecipeService
    get () = xcfRecipeService()

  val recipeMetaService: XCFRecipeMetaService
    get () = xcfRecipeMetaService()

  fun getStoryRepository(): StoryRepository {
    return storyRepositoryLazy.value
  }
  fun getPlanService(): PlanService {
    return planServiceLazy.value
  }
  fun getAdRepository(): AdRepository {
    return adRepositoryLazy.value
  }
}
