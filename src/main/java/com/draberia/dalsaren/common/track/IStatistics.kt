package com.draberia.dalsaren.common.track

/**
 * 数据统计。
 */
interface IStatistics {

    /**
     * 统计对象名称。
     */
    val trackName: String get() = this.javaClass.simpleName

    /**
     * 返回空路径。
     */
    val emptyPath: String get() = "empty_path"

    /**
     * 返回空值。
     */
    val noneValue: String get() = "none"

}
