package com.selrolix.dalsaren.ui.settings.items

/**
 *
 * 分享兰番的数据配置
 */
class PreferenceShareLanfanItem
    : BasePreference()
{
}
