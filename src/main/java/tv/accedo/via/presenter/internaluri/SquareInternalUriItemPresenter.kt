/*
 * Internal-URI item presenter that passes 1 and 1 as width and height ratios and uses background
 * images.
 */
package tv.accedo.via.presenter.internaluri

import android.content.res.Resources
import android.util.TypedValue

import tv.accedo.via.presenter.TitleDecorator

/**
 * The dp height becomes pixels through the system display metrics, so 120 dp at density 1.5 gives
 * 180.
 */
class SquareInternalUriItemPresenter(viewHeight: Int) : InternalUriItemPresenter(
    TitleDecorator.get("bigTitle"),
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, viewHeight.toFloat(),
        Resources.getSystem().displayMetrics).toInt(),
    1f, 1f, "image-background", false)
