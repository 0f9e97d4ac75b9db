package com.selrolix.dalsaren.ui.main.story

/**
 * 故事里内容为 图片 + 文字
 */
class StoryImageV2Item(
    id: String,
    url: String,
    type: String,
    val data: StoryImage
) : BaseStoryItem(id, url, type, null)
