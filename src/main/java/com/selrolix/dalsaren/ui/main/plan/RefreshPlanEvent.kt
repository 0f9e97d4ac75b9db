/*
 * Empty marker with no fields; only its type identifies the event.
 */
package com.selrolix.dalsaren.ui.main.plan

class RefreshPlanEvent
