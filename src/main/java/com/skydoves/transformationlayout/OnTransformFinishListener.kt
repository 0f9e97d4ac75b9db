/*
 * Declares an empty listener type that has no methods to implement.
 */
package com.skydoves.transformationlayout

interface OnTransformFinishListener
