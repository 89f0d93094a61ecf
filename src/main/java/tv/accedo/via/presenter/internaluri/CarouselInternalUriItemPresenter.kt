/*
 * Internal-URI item presenter for carousels that passes 16 and 9 as width and height ratios and
 * uses background images.
 */
package tv.accedo.via.presenter.internaluri

import android.content.res.Resources
import android.util.TypedValue

import tv.accedo.via.presenter.TitleDecorator

/**
 * applyDimension turns dp into pixels, so 100 dp at density 2 gives 200.
 */
class CarouselInternalUriItemPresenter(viewHeight: Int) : InternalUriItemPresenter(
    TitleDecorator.get("bigTitle"),
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, viewHeight.toFloat(),
        Resources.getSystem().displayMetrics).toInt(),
    16f, 9f, "image-background", false)
