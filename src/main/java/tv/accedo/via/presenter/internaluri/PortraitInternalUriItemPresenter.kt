/*
 * Internal-URI item presenter that passes 2 and 3 as width and height ratios and uses portrait
 * images.
 */
package tv.accedo.via.presenter.internaluri

import android.content.res.Resources
import android.util.TypedValue

import tv.accedo.via.presenter.TitleDecorator

/**
 * applyDimension converts the dp height to pixels, so 150 dp at density 2 gives 300.
 */
class PortraitInternalUriItemPresenter(viewHeight: Int) : InternalUriItemPresenter(
    TitleDecorator.get("bigTitle"),
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, viewHeight.toFloat(),
        Resources.getSystem().displayMetrics).toInt(),
    2f, 3f, "image-portrait", false)
