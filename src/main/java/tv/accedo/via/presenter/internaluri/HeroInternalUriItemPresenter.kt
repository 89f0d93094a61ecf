package tv.accedo.via.presenter.internaluri

import android.content.res.Resources
import android.util.TypedValue

import tv.accedo.via.presenter.TitleDecorator

/**
 * Same dp-to-pixel height, 16:9 ratio and background image type as the carousel.
 */
class HeroInternalUriItemPresenter(viewHeight: Int) : InternalUriItemPresenter(
    TitleDecorator.get("bigTitle"),
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, viewHeight.toFloat(),
        Resources.getSystem().displayMetrics).toInt(),
    16f, 9f, "image-background", false)
