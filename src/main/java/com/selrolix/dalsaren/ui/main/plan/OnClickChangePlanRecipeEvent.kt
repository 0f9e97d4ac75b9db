/*
 * Event value that carries a task id and an item id as strings.
 */
package com.selrolix.dalsaren.ui.main.plan

class OnClickChangePlanRecipeEvent(val taskId: String, val itemId: String)
