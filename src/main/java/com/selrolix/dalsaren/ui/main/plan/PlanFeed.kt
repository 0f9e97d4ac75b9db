/*
 * Models the row kinds of a plan feed as one sealed hierarchy, so a `when` over PlanFeed must
 * cover Title, TaskList, Plan, Intro and Tip. Plan and Intro rows are built from a
 * PlanService.Plan by their companion factories. These copy its fields, map watch_type to isPrime
 * through LCConstants.isTypeTwo and keep the source plan as origin. Long fields default to
 * Long.MIN_VALUE. Data classes compare by every constructor property, so changing one of these
 * values makes an otherwise identical row unequal.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.os.Parcelable
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.repositories.PlanService
import kotlinx.parcelize.Parcelize

sealed class PlanFeed {
    data class Title(
        val id: String,
        val name: String,
        val subName: String,
        val darkMode: Long = Long.MIN_VALUE,
        val planType: Int,
        val debugTaskId: String = ""
    ) : PlanFeed()

    data class TaskList(
        val id: String,
        val tasks: List<PlanService.TaskItem>,
        val shouldPlay: Int = 0,
        val shouldPlayRecipeId: String = "",
        val shouldForceRefresh: Long = Long.MIN_VALUE,
        val shouldRefreshCollectState: Long = Long.MIN_VALUE,
        val refreshAll: Long = Long.MIN_VALUE,
        val planType: Int = 0,
        val darkMode: Long = Long.MIN_VALUE,
    ) : PlanFeed()

    data class Plan(
        val id: String,
        val name: String,
        val image: String,
        val isPrime: Boolean,
        val period: String = "",
        val origin: PlanService.Plan,
        val type: String,
        val linkUrl: String,
        val darkMode: Long = Long.MIN_VALUE,
        val joins: Int = 0,
        val tag: String = ""
    ) : PlanFeed() {

        companion object {
            /**
             * A null n_join_users becomes joins = 0 and a null tag becomes an empty tag, so a plan
             * with both null yields joins = 0 and tag = "". n_tasks is stored as period, and
             * darkMode keeps its default.
             */
            fun createPlan(plan: PlanService.Plan): Plan {
                return Plan(
                    plan.id,
                    plan.name,
                    plan.cover_image.mediumRes,
                    isPrime = LCConstants.isTypeTwo(plan.watch_type),
                    period = plan.n_tasks,
                    origin = plan,
                    type = plan.plan_type,
                    linkUrl = plan.details_url,
                    joins = plan.n_join_users ?: 0,
                    tag = plan.tag ?: ""
                )
            }
        }
    }

    /**
     * Parcelize generates the Parcelable code from the constructor properties, so origin's type
     * must be one Parcelize can write.
     */
    @Parcelize
    data class Intro(
        val id: String,
        val name: String,
        val image: String,
        val linkUrl: String,
        val isPrime: Boolean,
        val origin: PlanService.Plan,
        val darkMode: Long = Long.MIN_VALUE,
        val joins: Int = 0
    ) : PlanFeed(), Parcelable {

        companion object {
            /**
             * Uses the same mapping as createPlan, with joins defaulting to 0 on null, but leaves
             * period, type and tag out because Intro has no such fields.
             */
            fun createIntro(plan: PlanService.Plan): Intro {
                return Intro(
                    plan.id,
                    plan.name,
                    plan.cover_image.mediumRes,
                    plan.details_url,
                    isPrime = LCConstants.isTypeTwo(plan.watch_type),
                    origin = plan,
                    joins = plan.n_join_users?:0
                )
            }
        }
    }

    data class Tip(
        val id: String,
        val text: String,
        val linkText: String,
        val linkUrl: String,
        val darkMode: Long = Long.MIN_VALUE
    ) : PlanFeed()
}
