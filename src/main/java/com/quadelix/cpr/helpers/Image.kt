/*
 * Builds preconfigured Glide drawable requests and returns the RequestBuilder, so the caller still
 * chooses the target, for example with into(). A request can come from an image string, a drawable
 * resource id, or a format pattern filled with a value. Each public load overload starts the
 * request from its host (Context, View, Activity or Fragment). It then passes the request through
 * addStandards, which adds the crossfade and placeholder drawables, and then through addOptionals,
 * which adds a thumbnail request and a completion callback. ThumbnailRes pairs a format pattern
 * with the value substituted into it, so a thumbnail address can be built the same way.
 */
package com.quadelix.cpr.helpers

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quadelix.cpr.R

object Image {

    /**
     * When withPlaceholders is false the builder comes back unchanged. Otherwise it gains a
     * crossfade transition, a placeholder shown while loading and a separate drawable shown on
     * error.
     */
    private fun addStandards(builder: RequestBuilder<Drawable>, withPlaceholders: Boolean = true): RequestBuilder<Drawable> {

        var newBuilder = builder

        if(withPlaceholders) {
            newBuilder = newBuilder
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder_error)
        }

        return newBuilder

    }

    /**
     * Each overload passes its own host and null for the others. For a string thumbnail, the first
     * non-null host in the order context, view, activity, fragment starts the thumbnail request.
     * thumbnailRes is used only when thumbnail is null and a context is present; otherwise no
     * thumbnail is added.
     */
    private fun addOptionals(
        builder: RequestBuilder<Drawable>,
        context: Context?,
        view: View?,
        activity: Activity?,
        fragment: Fragment?,
        thumbnail: String? = null,
        thumbnailRes: ThumbnailRes? = null,
        onCompletion: ((Boolean) -> Unit)? = null
    ): RequestBuilder<Drawable> {

        val newBuilder = builder

        if(thumbnail != null) {

            if(context != null) {
                newBuilder.thumbnail(Glide.with(context).load(thumbnail))
            }
            else if(view != null) {
                newBuilder.thumbnail(Glide.with(view).load(thumbnail))
            }
            else if(activity != null) {
                newBuilder.thumbnail(Glide.with(activity).load(thumbnail))
            }
            else if(fragment != null) {
                newBuilder.thumbnail(Glide.with(fragment).load(thumbnail))
            }

        }
        else if(thumbnailRes != null && context != null) {
            // The pattern is filled with the thumbnail value, for example res "thumb_%s" with
            // thumbnail "42" loads "thumb_42".
            newBuilder.thumbnail(Glide.with(context).load(String.format(thumbnailRes.res, thumbnailRes.thumbnail)))
        }

        if(onCompletion != null) {
            // Both callbacks return false, so Glide still applies the resource or error drawable
            // to the target as usual; onCompletion only learns whether loading succeeded (true) or
            // failed (false).
            newBuilder.listener(object : RequestListener<Drawable?> {

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                    onCompletion(false)
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    onCompletion(true)
                    return false
                }

            })
        }

        return newBuilder

    }

    fun load(context: Context, image: String?, thumbnail: String? = null, withPlaceholders: Boolean = true, onCompletion: ((Boolean) -> Unit)? = null): RequestBuilder<Drawable> {

        var builder = Glide.with(context).load(image)

        builder = addStandards(builder, withPlaceholders)
        builder = addOptionals(builder, context, null, null, null, thumbnail, null, onCompletion)

        return builder

    }

    fun load(context: View, image: String?, thumbnail: String? = null, withPlaceholders: Boolean = true, onCompletion: ((Boolean) -> Unit)? = null): RequestBuilder<Drawable> {

        var builder = Glide.with(context).load(image)

        builder = addStandards(builder, withPlaceholders)
        builder = addOptionals(builder, null, context, null, null, thumbnail, null, onCompletion)

        return builder

    }

    fun load(context: Activity, image: String?, thumbnail: String? = null, withPlaceholders: Boolean = true, onCompletion: ((Boolean) -> Unit)? = null): RequestBuilder<Drawable> {

        var builder = Glide.with(context).load(image)

        builder = addStandards(builder, withPlaceholders)
        builder = addOptionals(builder, null, null, context, null, thumbnail, null, onCompletion)

        return builder

    }

    /**
     * This overload loads a drawable resource id instead of a string, while the thumbnail is still
     * a string request.
     */
    fun load(context: Activity, resource: Int, thumbnail: String? = null, withPlaceholders: Boolean = true, onCompletion: ((Boolean) -> Unit)? = null): RequestBuilder<Drawable> {

        var builder = Glide.with(context).load(resource)

        builder = addStandards(builder, withPlaceholders)
        builder = addOptionals(builder, null, null, context, null, thumbnail, null, onCompletion)

        return builder

    }

    fun load(context: Fragment, image: String?, thumbnail: String? = null, withPlaceholders: Boolean = true, onCompletion: ((Boolean) -> Unit)? = null): RequestBuilder<Drawable> {

        var builder = Glide.with(context).load(image)

        builder = addStandards(builder, withPlaceholders)
        builder = addOptionals(builder, null, null, null, context, thumbnail, null, onCompletion)

        return builder

    }

    /**
     * imageUrl is a format pattern and image is substituted into it, for example "img/%s" with
     * "a.png" loads "img/a.png".
     */
    fun load(context: Context, imageUrl: String, image: String, thumbnail: ThumbnailRes? = null, withPlaceholders: Boolean = true, onCompletion: ((Boolean) -> Unit)? = null): RequestBuilder<Drawable> {

        var builder = Glide.with(context).load(String.format(imageUrl, image))

        builder = addStandards(builder, withPlaceholders)
        builder = addOptionals(builder, context, null, null, null, null, thumbnail, onCompletion)

        return builder

    }

    data class ThumbnailRes(
        val res: String,
        val thumbnail: String
    ) {
        companion object {

            /**
             * Returns null unless both arguments are non-null, so nullable values can be passed
             * straight to the ThumbnailRes overload of load.
             */
            fun from(imageUrl: String?, thumbnail: String?): ThumbnailRes? {

                imageUrl?.let {

                    thumbnail?.let {
                        return ThumbnailRes(imageUrl, thumbnail)
                    }

                }

                return null

            }

        }
    }

}
