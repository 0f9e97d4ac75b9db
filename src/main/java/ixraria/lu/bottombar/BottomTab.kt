/*
 * Draws one bottom-bar tab as a custom View: an icon, an optional caption under it, and either a
 * dot or a numeric badge. Icons are held as two bitmaps, normal and selected, and each is drawn
 * with opposite alpha so that setSelected switches which one shows. onMeasure splits the content
 * area into an icon rect and a text rect, and onDraw fits each bitmap into the icon rect, draws
 * the text, then draws the badge. The Builder gathers options and calls the constructor, and
 * SavedState carries text, sizes, icon ids and selection across recreation.
 */
package ixraria.lu.bottombar

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View

/**
 * A badgeWidth of -1 means a 5dp dot, and a textSize of 0 becomes 12sp in init. A non-null
 * iconNormalBt or iconSelectedBt is used as given, and the matching resource id is then not
 * loaded.
 */
class BottomTab(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var text: String = "",
    var iconNormal: Int = 0,
    var iconSelected: Int = 0,
    var padding: Float = 0f,
    var textSize: Float = 0f,
    var textColorNormal: Int = 0xff000000.toInt(),
    var textColorSelected: Int = 0xffff0000.toInt(),
    var badgeBackgroundColor: Int = 0xffff0000.toInt(),
    var badgeNumber: Int = 0,
    var isShowPoint: Boolean = false,
    var badgeGravity: Int = Gravity.END or Gravity.TOP,
    var iconNormalBt: Bitmap? = null,
    var iconSelectedBt: Bitmap? = null,
    var tabPaddingTop: Int = 0,
    var tabPaddingBottom: Int = 0,
    var badgeTextColor: Int = Color.WHITE,
    var badgeWidth: Float = -1f
) : View(context, attrs, defStyleAttr), IBottomTab {
	private lateinit var textPaint: Paint
	private lateinit var iconPaint: Paint
	/**
	 * Set by onMeasure to the full icon area; onDraw shrinks it in place while drawing and
	 * restores it at the end of each frame.
	 */
	private lateinit var iconAvailableRect: Rect
	/**
	 * First holds the caption's measured bounds from initPaints; onMeasure keeps its width and
	 * height but moves it to the caption's on-screen position.
	 */
	private lateinit var textBound: Rect
	private lateinit var badgeBgPaint: Paint
	private lateinit var badgeTextPaint: Paint

	/**
	 * Reused for every numeric badge by pointing it at a freshly created bitmap.
	 */
	private lateinit var badgeCanvas: Canvas
	private lateinit var badgeRectF: RectF

	/**
	 * Either 0 or 0xff, set by setSelected; the selected icon and text use it and the normal ones
	 * use its complement.
	 */
	private var selectedAlpha: Int = 0

	/** Style values that BottomBar.setupTabsWithStyle hands each tab. */
	var defaultBackground: Float = 0f
	var activeColor: Int = 0
	var inActiveColor: Int = 0

	/**
	 * Resource ids are turned into bitmaps once here, so changing iconNormal or iconSelected later
	 * does not change what onDraw shows.
	 */
	init {
		if (iconNormalBt == null) {
			val drawable = if (iconNormal != 0) loadDrawable(iconNormal) else null
			iconNormalBt = if (drawable != null) drawableToBitmap(drawable) else null
		}

		if (iconSelectedBt == null) {
			val drawable = if (iconSelected != 0) loadDrawable(iconSelected) else null
			iconSelectedBt = if (drawable != null) drawableToBitmap(drawable) else null
		}

		if (textSize == 0f) textSize = sp2px(12f)

		initPaints()
		val outValue = TypedValue()
		// Resolves the theme's selectableItemBackground to a resource id and reads that drawable
		// to use as the background for press feedback.
		context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
		val attrs = intArrayOf(android.R.attr.selectableItemBackground)
		val typedArray = context.theme.obtainStyledAttributes(outValue.resourceId, attrs)
		background = typedArray.getDrawable(0)
		typedArray.recycle()
	}

	/**
	 * drawable转换bitmap
	 */
	private fun drawableToBitmap(drawable: Drawable, width: Int = drawable.intrinsicWidth, height: Int = drawable.intrinsicHeight,
								  config: Bitmap.Config? = null): Bitmap {
		// A BitmapDrawable with a matching config gives back its own bitmap, or a scaled copy when
		// a different size is asked for.
		if (drawable is BitmapDrawable) {
			if (config == null || drawable.bitmap.config == config) {
				// 作用同下面一样，直接强制转换
				if (width == drawable.intrinsicWidth && height == drawable.intrinsicHeight) {
					return drawable.bitmap
				}

				//如果尺寸不匹配，就缩放
				return Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
			}
		}

		val l: Int
		val t: Int
		val r: Int
		val b: Int
		l = drawable.bounds.left
		t = drawable.bounds.top
		r = drawable.bounds.right
		b = drawable.bounds.bottom

		// Drawables without an intrinsic size report a non-positive value, as the white
		// ColorDrawable from loadDrawable does, and get a 10x10 bitmap instead.
		val bitmapWidth = if (width > 0) width else 10
		val bitmapHeight = if (height > 0) height else 10
		val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, config ?:
		Bitmap.Config.ARGB_8888)
		drawable.setBounds(0, 0, bitmapWidth, bitmapHeight)
		drawable.draw(Canvas(bitmap))

		// The drawable's bounds are put back after rendering so that other users of the same
		// drawable see no change.
		drawable.setBounds(l, t, r, b)
		return bitmap
	}

	/** dip转换为px */
	private fun dp2px(value: Float): Float {
		return dpToPx(value, context)
	}

	/** sp转px */
	private fun sp2px(value: Float): Float {
		return spToPx(value, context)
	}

	/** 更新红点的显示 */
	override fun updateShowPoint(showPoint: Boolean) {
		// Setting the same value again skips the redraw.
		if (showPoint == this.isShowPoint) return
		this.isShowPoint = showPoint
		invalidate()
	}


	private fun restoreState(savedState: SavedState) {
		text = savedState.text
		padding = savedState.padding
		iconNormal = savedState.iconNormal
		iconSelected = savedState.iconSelected
		textSize = savedState.textSize
		// Relayout is needed because text and padding feed into onMeasure; setting isSelected
		// afterwards also brings in the matching alpha and a redraw.
		requestLayout()
		isSelected = savedState.isSelected
	}


	private fun initPaints() {
		// 初始化icon
		iconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
			isFilterBitmap = true
			alpha = selectedAlpha
		}
		iconAvailableRect = Rect()
		textBound = Rect()

		// 初始化文字
		textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
			textSize = this@BottomTab.textSize
			color = textColorNormal
			isDither = true
			getTextBounds(text, 0, text.length, textBound)
		}

		// With no caption the gap between icon and text is dropped, so the icon takes the whole
		// content height.
		if (TextUtils.isEmpty(text)) {
			padding = 0f
		}

		// 初始化红点部分画笔、Canvas
		badgeBgPaint = Paint().apply {
			color = badgeBackgroundColor
			isAntiAlias = true
		}
		badgeTextPaint = Paint().apply {
			color = Color.WHITE
			// drawBadge resets this text size before each numeric badge, so the value here has no
			// effect on what is drawn.
			textSize = dpToPx(textSize, context)
			isAntiAlias = true
			textAlign = Paint.Align.CENTER
			typeface = Typeface.DEFAULT_BOLD
		}
		badgeCanvas = Canvas()
		badgeRectF = RectF()
	}

	private fun loadDrawable(resourceId: Int): Drawable? {
		return try {
			if (Build.VERSION.SDK_INT >= 21) context.getDrawable(resourceId)
			else context.resources.getDrawable(resourceId)
		} catch (e: Resources.NotFoundException) {
			ColorDrawable(Color.WHITE)
		}
	}

	/** 画消息badge */
	private fun drawBadge(canvas: Canvas) {
		// Badge size follows the smaller of width/14 and height/9 in integer pixels; for example,
		// a 140x90 tab gives min(10, 10) = 10.
		var tabNumberTextSize = measuredWidth / 14
		val tabNumberTextSizeLimit = measuredHeight / 9
		if (tabNumberTextSize >= tabNumberTextSizeLimit) tabNumberTextSize = tabNumberTextSizeLimit
		// 显示红点
		if (isShowPoint) {
			var radius = badgeWidth
			if (badgeWidth == -1f) radius = dp2px(5f)
			var tabItemTextLeft = 0f
			var tabItemTextTop = 0f
			// Only an exact Gravity.BOTTOM takes this branch; any other gravity puts the badge at
			// the icon's top-right.
			if (badgeGravity == Gravity.BOTTOM) {
				tabItemTextLeft = measuredWidth / 2 - radius / 2
				tabItemTextTop = measuredHeight - dp2px(10f)
				// badgeWidth acts as the dot's full width and height, so the oval is radius by
				// radius in size.
				badgeRectF.set(tabItemTextLeft, tabItemTextTop, tabItemTextLeft + radius, tabItemTextTop + radius)
			} else {
				// 红点放在图标区域的右上角
				var tabItemTextTop = (tabPaddingTop + paddingTop).toFloat()
				val measuredWidth = measuredWidth
				// This runs before onDraw restores the icon rect, so the width is that of the
				// selected bitmap after fitting, and the dot's left edge lines up with the right
				// edge of the centred icon.
				var  tabItemTextLeft = (measuredWidth - iconAvailableRect.width())/2 + iconAvailableRect.width()
				badgeRectF.set(
					tabItemTextLeft.toFloat(),
					tabItemTextTop.toFloat(),
					tabItemTextLeft + radius,
					tabItemTextTop + radius
				)
			}
			canvas.drawOval(badgeRectF, badgeBgPaint)
		} else {
			//为 bitmap 准备数据
			var bitmapW = 0
			var bitmapH = 0
			var stringBuilder = ""
			// Integer division comes first, so a 145px-wide tab puts the badge at 14*6 = 84px.
			var tabItemTextLeft = (measuredWidth / 10 * 6).toFloat()
			val tabItemTextTop = (paddingTop + tabPaddingTop).toFloat()
			// A badge number of zero or less draws nothing.
			if (badgeNumber > 0) {
				//计算最小宽度
				badgeTextPaint.apply {
					textSize = dp2px((tabNumberTextSize.toFloat() / 1.5f).let { if (it == 0f) 5f else it })
					color = badgeTextColor
				}
				stringBuilder = if (badgeNumber > 99) "99+" else badgeNumber.toString()
				bitmapH = dp2px(tabNumberTextSize.toFloat()).toInt()
				// Width grows with the digit count. With a size of 10, "7" is 10dp wide, "42" is
				// 15dp and "99+" is 18dp, and every badge is 10dp tall.
				bitmapW = when {
					stringBuilder.length == 1 -> dp2px(tabNumberTextSize.toFloat()).toInt()
					stringBuilder.length == 2 -> dp2px((tabNumberTextSize + 5).toFloat()).toInt()
					else -> dp2px((tabNumberTextSize + 8).toFloat()).toInt()
				}
				//根据计算的宽高，画图
				badgeRectF.set(0f, 0f, bitmapW.toFloat(), bitmapH.toFloat())
				// 三位数时位图为正方形
				val bitmap = Bitmap.createBitmap(bitmapW, if (stringBuilder.length > 2) bitmapW else bitmapH,
					Bitmap.Config.ARGB_8888)
				badgeCanvas.run {
					setBitmap(bitmap)
					drawRoundRect(badgeRectF, dp2px(25f), dp2px(25f), badgeBgPaint)
					//动态绘制数字居中
					val fontMetrics = badgeTextPaint.fontMetrics
					// Puts the middle of the ascent-to-descent span on the bitmap's vertical
					// centre, so the digits appear centred.
					val baseLineY = (bitmapH / 2f - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2)
					drawText(stringBuilder, bitmapW / 2f, baseLineY, badgeTextPaint)
				}
				//画出来
				canvas.drawBitmap(bitmap, tabItemTextLeft, tabItemTextTop, null)
				// The bitmap is created and freed again on every frame that shows a number.
				bitmap.recycle()
			}
		}
	}


	/**
	 * Shrinks the rect in place to the bitmap's aspect ratio and keeps it centred. For example, a
	 * 100x60 rect and a 50x50 bitmap give scales 2 and 1.2, so dx = (100 - 1.2*50) / 2 = 20 and
	 * the rect becomes 60x60. onDraw restores the full icon area after each frame.
	 */
	private fun adjustRect(rect: Rect, bitmap: Bitmap) {

		val widthScale: Float = 1.0f * rect.width() / bitmap.width
		val heightScale: Float = 1.0f * rect.height() / bitmap.height

		var dx = 0.0f
		var dy = 0.0f
		if (widthScale > heightScale) {
			dx = (rect.width() - heightScale * bitmap.width) / 2
		} else {
			dy = (rect.height() - widthScale * bitmap.height) / 2
		}

		rect.set((rect.left + dx + 0.5f).toInt(), (rect.top + dy + 0.5f).toInt(), (rect.right - dx + 0.5f).toInt(),
			(rect.bottom - dy + 0.5f).toInt())
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		// A copy of the full icon area, restored at the end because adjustRect shrinks the shared
		// rect in place.
		val availableRect = Rect(iconAvailableRect)
		iconNormalBt?.also {
			adjustRect(iconAvailableRect, it)
		} ?: throw IllegalArgumentException("you must set iconNormal")
		iconPaint.alpha = 0xff - selectedAlpha
		canvas.drawBitmap(iconNormalBt!!, null, iconAvailableRect, iconPaint)

		// This adjusts the already fitted rect, not the original area, so the selected bitmap is
		// fitted within the box used for the normal one.
		adjustRect(iconAvailableRect, iconSelectedBt ?: throw IllegalArgumentException("you must set iconSelected"))
		iconPaint.alpha = selectedAlpha
		canvas.drawBitmap(iconSelectedBt!!, null, iconAvailableRect, iconPaint)
		// draw text
		if (!TextUtils.isEmpty(text)) {
			// Setting color also resets alpha, so alpha is set after each color; the two passes
			// cross-fade the normal and selected text colours.
			with(textPaint) {
				color = textColorNormal
				alpha = 0xff - selectedAlpha
				canvas.drawText(text, textBound.left.toFloat(),(textBound.bottom - fontMetricsInt.bottom/2).toFloat(), this)

				color = textColorSelected
				alpha = selectedAlpha
				canvas.drawText(text, textBound.left.toFloat(),(textBound.bottom - fontMetricsInt.bottom/2).toFloat(),this)
			}
		}
		drawBadge(canvas)
		iconAvailableRect.set(availableRect)
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		var availableWidth = measuredWidth - paddingLeft - paddingRight
		var availableHeight = measuredHeight - paddingTop - paddingBottom - tabPaddingTop - tabPaddingBottom
		// The icon gets the height left over after view padding, tab padding, the caption's height
		// and the icon-to-text gap. For example, a 56px-tall tab with a 14px caption and a 5px gap
		// leaves a 37px icon area.
		availableHeight -= textBound.height()
		availableHeight = (availableHeight - padding).toInt()
		iconAvailableRect.set(paddingLeft, paddingTop + tabPaddingTop, paddingLeft + availableWidth, paddingTop + tabPaddingTop + availableHeight)

		var textLeft = paddingLeft + (availableWidth - textBound.width()) / 2
		val textTop = iconAvailableRect.bottom + padding.toInt()
		// Indexed assignment calls Rect.set(left, top, right, bottom). The caption is centred
		// horizontally and starts padding pixels below the icon; with a 100px width and a 30px
		// caption, left is 35.
		textBound[textLeft, textTop, textLeft + textBound.width()] = textTop + textBound.height()
	}

	override fun onRestoreInstanceState(state: Parcelable?) {
		// State that is not a SavedState is passed to the superclass unchanged.
		if (state == null || state !is SavedState) {
			super.onRestoreInstanceState(state)
			return
		}
		super.onRestoreInstanceState(state.superState)
		restoreState(state)
	}

	override fun onSaveInstanceState(): Parcelable {
		val superState = super.onSaveInstanceState()
		return SavedState(superState).also {
			it.text = text
			it.padding = padding
			it.textSize = textSize
			it.iconNormal = iconNormal
			it.iconSelected = iconSelected
			it.isSelected = isSelected
		}
	}

	override fun isSelected(): Boolean {
		return super.isSelected()
	}

	override fun setSelected(selected: Boolean) {
		super.setSelected(selected)
		// Selection is all-or-nothing: one icon and one text colour are fully opaque while the
		// others are transparent.
		selectedAlpha = if (selected) 0xff else 0x00
		invalidate()
	}

	class SavedState : View.BaseSavedState {
		lateinit var text: String
		var padding: Float = 0f
		var iconNormal: Int = 0
		var iconSelected: Int = 0
		var textSize: Float = 0f
		var isSelected: Boolean = false

		constructor(superState: Parcelable?) : super(superState)

		/**
		 * Fields must be read in the same order writeToParcel writes them. A null text comes back
		 * as an empty string.
		 */
		constructor(parcel: Parcel) : super(parcel) {
			text = parcel.readString() ?: ""
			padding = parcel.readFloat()
			iconNormal = parcel.readInt()
			iconSelected = parcel.readInt()
			textSize = parcel.readFloat()
			isSelected = parcel.readByte() != 0.toByte()
		}

		override fun writeToParcel(out: Parcel, flags: Int) {
			super.writeToParcel(out, flags)
			out.writeString(text)
			out.writeFloat(padding)
			out.writeInt(iconNormal)
			out.writeInt(iconSelected)
			out.writeFloat(textSize)
			out.writeByte((if (isSelected) 1 else 0).toByte())
		}

		override fun describeContents(): Int {
			return 0
		}

		/**
		 * Rebuilds SavedState from a parcel through the Parcel constructor.
		 */
		companion object CREATOR : Parcelable.Creator<SavedState> {

			override fun createFromParcel(parcel: Parcel): SavedState {
				return SavedState(parcel)
			}

			override fun newArray(size: Int): Array<SavedState?> {
				return arrayOfNulls(size)
			}
		}
	}


	class Builder(private val context: Context) {
		private var text: String = ""
		private var padding: Float = 0f
		private var textSize: Float = 0f
		private var iconNormal: Int = 0
		private var iconSelected: Int = 0
		private var textColorNormal: Int = 0
		private var textColorSelected: Int = 0
		private var badgeBackgroundColor: Int = 0
		private var badgeNumber: Int = 0
		private var showPoint: Boolean = false
		private var tabPaddingTop: Int = 0
		private var tabPaddingBottom: Int = 0
		private var badgeTextColor = Color.WHITE
		private var badgeGravity: Int = Gravity.END or Gravity.TOP
		private var iconNormalBt: Bitmap? = null
		private var iconSelectedBt: Bitmap? = null
		private var badgeWidth: Float = -1f

		init {
			// The fields start at zero, so a new Builder always begins with 5dp padding and 12sp
			// text size.
			if (padding == 0f) padding = dpToPx(5f, context)
			if (textSize == 0f) textSize = spToPx(12f, context)
		}

		fun setTextSize(textSize: Float): Builder {
			this.textSize = textSize
			return this
		}

		fun setTextColorSelected(textColorSelected: Int): Builder {
			this.textColorSelected = textColorSelected
			return this
		}

		fun setTextColorNormal(textColorNormal: Int): Builder {
			this.textColorNormal = textColorNormal
			return this
		}

		fun setText(text: String): Builder {
			this.text = text
			return this
		}

		fun setTabPadding(top: Int, bottom: Int): Builder {
			this.tabPaddingTop = top
			this.tabPaddingBottom = bottom
			return this
		}

		fun setPadding(padding: Float): Builder {
			this.padding = padding
			return this
		}

		/**
		 * Clears any preset bitmap so that the constructor loads the icon from the resource id.
		 */
		fun setIconSelected(iconSelected: Int): Builder {
			this.iconSelected = iconSelected
			this.iconSelectedBt = null
			return this
		}

		fun setIconNormal(iconNormal: Int): Builder {
			this.iconNormal = iconNormal
			this.iconNormalBt = null
			return this
		}

		fun setBadgeBackgroundColor(badgeBackgroundColor: Int): Builder {
			this.badgeBackgroundColor = badgeBackgroundColor
			return this
		}

		fun setBadgeWidth(badgeWidth: Float): Builder {
			this.badgeWidth = badgeWidth
			return this
		}

		/**
		 * Arguments follow the constructor's parameter order, with null attributes and a zero
		 * default style.
		 */
		fun build(): BottomTab = BottomTab(
			context,
			null,
			0,
			text,
			iconNormal,
			iconSelected,
			padding,
			textSize,
			textColorNormal,
			textColorSelected,
			badgeBackgroundColor,
			badgeNumber,
			showPoint,
			badgeGravity,
			iconNormalBt,
			iconSelectedBt,
			tabPaddingTop,
			tabPaddingBottom,
			badgeTextColor,
			badgeWidth
		)
	}

	companion object {}
}
