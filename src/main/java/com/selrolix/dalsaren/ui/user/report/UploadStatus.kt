/*
 * Lists the three states of an image upload: started, succeeded or failed.
 */
package com.selrolix.dalsaren.ui.user.report

enum class UploadStatus {
    START, SUCCESS, ERROR
}
