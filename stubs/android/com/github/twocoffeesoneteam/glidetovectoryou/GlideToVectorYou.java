// Stand-in for GlideToVectorYou (JitPack, not served): hands the request on to Glide for the given context.
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class GlideToVectorYou {
    private Context context;

    private GlideToVectorYou() {
    }

    public static GlideToVectorYou init() {
        return new GlideToVectorYou();
    }

    public GlideToVectorYou with(Context context) {
        this.context = context;
        return this;
    }

    /** A Glide request for a PictureDrawable; SVG sources need an SVG decoder registered with Glide. */
    public RequestBuilder<PictureDrawable> getRequestBuilder() {
        return Glide.with(context).as(PictureDrawable.class);
    }
}
