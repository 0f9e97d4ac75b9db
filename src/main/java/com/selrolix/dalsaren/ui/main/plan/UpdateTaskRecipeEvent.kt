/*
 * Event that hands one PlanService.TaskItem to whoever receives it.
 */
package com.selrolix.dalsaren.ui.main.plan

import com.selrolix.dalsaren.io.repositories.PlanService

class UpdateTaskRecipeEvent(val taskItem: PlanService.TaskItem)
