/*
 * Exposes Android resources (strings, plurals, theme colors, drawables, booleans) through one
 * process-wide object backed by a single Application, so code without a Context can read them.
 * init must run before any getter, because every getter reads the lateinit application and throws
 * UninitializedPropertyAccessException otherwise.
 */
package com.brinelio.sovi.helper

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

object ResourceProvider {

    lateinit var application: Application

    @JvmStatic
    fun init(application: Application) {
        ResourceProvider.application = application
    }

    fun getString(@StringRes resId: Int): String = application.getString(resId)

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return application.getString(resId, *formatArgs)
    }

    @SuppressLint("DiscouragedApi")
    fun getIdentifier(name: String, defType: String, defPackage: String): Int {
        // Returns 0 when no resource with that name and type exists in the package.
        return application.resources.getIdentifier(name, defType, defPackage)
    }

    fun getQuantityString(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any): String {
        return application.resources.getQuantityString(resId, quantity, *formatArgs)
    }

    @ColorInt
    fun getColorFromAttr(@AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        // With resolveRefs true, references are followed so data holds the final color value; if
        // the theme lacks the attribute, data keeps the TypedValue default of 0.
        application.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    fun createAnimatedVectorDrawable(@DrawableRes resId: Int): AnimatedVectorDrawableCompat? {
        return AnimatedVectorDrawableCompat.create(application, resId)
    }

    fun getDrawable(@DrawableRes resId: Int): Drawable? {
        return AppCompatResources.getDrawable(application, resId)
    }

    fun getBoolean(@BoolRes resId: Int): Boolean {
        return application.resources.getBoolean(resId)
    }

}
