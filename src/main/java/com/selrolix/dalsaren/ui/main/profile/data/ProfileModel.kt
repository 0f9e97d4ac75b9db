/*
 * Sealed row types for a multi-type adapter list; each subclass exposes itemType, defaulting to a
 * companion constant, so rows choose layouts.
 */
package com.selrolix.dalsaren.ui.main.profile.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.selrolix.dalsaren.model.recipe.NoteModel

sealed class ProfileModel : MultiItemEntity {

    /**
     * Calendar rows hold their day models; isNoteWorkUp defaults false when omitted.
     */
    class CalendarModel(override val itemType: Int = CALENDAR_TYPE, val models: List<CalendarDataModel>, val isNoteWorkUp: Boolean = false) : ProfileModel()
    class CalendarListModel(val node: NoteModel, override val itemType: Int = CALENDAR_LIST_TYPE) : ProfileModel()

    companion object {
        const val CALENDAR_LIST_TYPE = 998
        const val CALENDAR_TYPE = 402
    }
}
