/*
 * Holds state for a subscription screen. The chosen goods and its position can be changed only
 * through one setter, which assigns both together. Two fixed lists are built on first access:
 * adviser entries and groups of tag labels.
 */
package com.selrolix.dalsaren.ui.prime

import androidx.lifecycle.ViewModel
import com.selrolix.dalsaren.R

class PrimeSubscribeViewModel : ViewModel() {

    var goods: PrimeGoods? = null
        private set
    var position: Int = 0
        private set

    /**
     * Assigns both fields in one call so goods and position never get out of step; code outside
     * this class cannot assign either of them.
     */
    fun setGoodsAndPosition(goods: PrimeGoods, position: Int) {
        this.goods = goods
        this.position = position
    }

    /**
     * Each Triple holds a drawable resource id, a display name and a bio whose lines are split by
     * newline characters.
     */
    val advisers: List<Triple<Int, String, String>> by lazy {
        listOf(
            Triple(R.mipmap.image_nutritionist_1, "林青", "中国注册营养师\n「211饮食法」创立人\n公众号「林青老师」主理人\n上海中学国际部PBL营养课授课老师"),
            Triple(R.mipmap.image_nutritionist_2, "王悦", "中国营养学会注册营养师(RD)\n北京体育大学 运动营养博士\n北京协和医学院 医学硕士\n备战2022年北京冬奥会科技服务专家"),
        )
    }

    /**
     * Two separate arrays of labels, kept as arrays so each group can be used on its own.
     */
    val tagsList: List<Array<String>> by lazy {
        listOf(
            arrayOf(
                "🏃‍♀️ 不节食·健康瘦", "🍗经典卤味有秘方", "🍰蛋糕入门经典款详解", "🍲一人食暖锅料理",
                "👶十分钟儿童营养早餐", "👩‍🍳名厨私房菜", "🥜在家做特色小吃", "🥗中国胃也爱的健康轻食",
                "✈️简单好做异国风味", "🥘快手电饭煲焖饭", "🍞面包简单做", "💧美味原汁蒸菜", "🍚健康杂粮饭",
                "💮花样早餐蒸糕"
            ),
            arrayOf(
                "🌅21天减脂早餐·秋冬特辑", "⏲️15分钟快手一锅出", "🏆凉拌汁的秘诀：黄金配比", "🥟零失败家常面点",
                "🍃专治夏天没胃口", "🐥花样低脂鸡胸", "👩新手妈妈必备餐单", "🥧烤箱用起来",
                "⚡️锻炼科学补充能量", "🍕自制披萨&披萨酱", "🥪13种健康不重样三明治", "🥚健康美味高蛋白", "💪健康餐合集"
            )
        )
    }
}
