/*
 * Declares an empty VideoData class with no properties or behavior.
 */
package com.selrolix.dalsaren.ui.story

class VideoData
