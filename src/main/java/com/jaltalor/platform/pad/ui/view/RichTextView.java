/*
 * A TextView that renders HTML, makes web links tappable and loads inline images asynchronously,
 * scaled to the text width. setRichText parses the HTML with RichImageGetter, then adds a
 * ClickableSpan over each URL span that opens an album when the link path carries a numeric id.
 * The image getter returns an empty ScaledBitmapDrawable at once. When Glide delivers the image it
 * fills the drawable, sizes its bounds and re-sets the text so the layout reserves room for it.
 */
package com.jaltalor.platform.pad.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.ui.glide.GlideAccess;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.xiaoyaos.MediaPlayHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本显示
 */
public class RichTextView extends AppCompatTextView {
    public RichTextView(Context context) {
        super(context);
        init();
    }

    public RichTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Auto-link detects plain web URLs in the text, and LinkMovementMethod makes those and the
        // added click spans respond to taps.
        setAutoLinkMask(Linkify.WEB_URLS);  //设置可链接文字样式
        setMovementMethod(LinkMovementMethod.getInstance()); //实现链接功能
    }

    /**
     * Empty input returns without touching the current text. Otherwise the HTML is copied into a
     * mutable builder so click spans can be layered onto the URL spans it contains.
     */
    public void setRichText(final String richText) {
        if (TextUtils.isEmpty(richText)) return;

        Spanned spanned = Html.fromHtml(richText, new RichImageGetter(this), null);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] urlSpans = builder.getSpans(0, spanned.length(), URLSpan.class);
        for (final URLSpan urlSpan : urlSpans) {
            linkSpan(builder, urlSpan);
        }
        setText(builder);
    }

    //为链接区间添加点击处理，打开链接中的专辑
    private void linkSpan(SpannableStringBuilder builder, final URLSpan urlSpan) {
        int start = builder.getSpanStart(urlSpan);
        int end = builder.getSpanEnd(urlSpan);
        int flags = builder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                final Uri uri = Uri.parse(urlSpan.getURL());
                final String path = uri.getPath();
                if (path == null) return;

                // matches() needs the whole path to fit, so /ertong/123/ gives the id 123, while
                // /ertong/123 without the trailing slash, or any extra path segment, is ignored.
                final Pattern pattern = Pattern.compile("\\/ertong\\/(\\d+)\\/");
                final Matcher matcher = pattern.matcher(path);
                if (!matcher.matches()) return;

                final String group = matcher.group(1);
                // A non-numeric group falls back to 0, and 0 is treated as no album.
                long id = CommonUtils.getSafeLong(group, 0L);
                if (id == 0) return;

                MediaPlayHelper.playAlbum(String.valueOf(id), getContext(), null, null);
            }
        };
        builder.setSpan(clickableSpan, start, end, flags);
    }

    public class RichImageGetter implements Html.ImageGetter {
        TextView textView;

        public RichImageGetter(TextView textView) {
            this.textView = textView;
        }

        /**
         * The drawable is returned before any image is loaded. It draws nothing until
         * applyResource gives it a bitmap, so GIF sources and dead contexts stay blank.
         */
        @Override
        public Drawable getDrawable(String paramString) {
            Logger.e("RichTextTAG", "getDrawable() paramString = " + paramString);
            final ScaledBitmapDrawable bd = new ScaledBitmapDrawable();
            RequestOptions options;
            if (paramString.endsWith(".gif")) {
                return bd;
            } else {
                // Loads are limited to 750 pixels with quality 70 and bypass the memory cache, and
                // the placeholder appears while the load runs.
                options = new RequestOptions().override(750).encodeQuality(70).placeholder(R.drawable.jaltalor_pad_img_empty).skipMemoryCache(true);
            }

            if (!ImageLoader2.isContextAlive(textView.getContext())) return bd;
            GlideAccess.getRequestManager(textView.getContext()).load(paramString).apply(options).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    applyResource(resource, transition);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

               // The target width is the padded text width, unless setViewWidth gave a positive
               // value. For example, a 600-pixel width and a 750×500 bitmap give a scale of 0.8
               // and bounds of 600×400. Re-setting the same text forces a new layout so the new
               // bounds take effect.
               public void applyResource(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    final Bitmap bitmap = CommonUtils.getBitmapFromDrawable(resource);
                    float scale;
                    int viewWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    if (RichTextView.this.viewWidth > 0) {
                        viewWidth = RichTextView.this.viewWidth;
                    }
                    if (null == bitmap
                            || viewWidth <= 0
                            || 0 == bitmap.getWidth()
                            || 0 == bitmap.getHeight()) {
                        return;
                    }
                    scale = (float) viewWidth / bitmap.getWidth();
                    bd.bitmap = bitmap;
                    bd.scale = scale;
                    bd.setBounds(0, 0, viewWidth, (int) (scale * bitmap.getHeight()));
                    textView.setText(textView.getText());
                }
            });
            return bd;
        }
    }

    /**
     * Draws the bitmap through a scale matrix rather than stretching it, and the bounds set in
     * applyResource decide how much room the text layout gives it.
     */
    public class ScaledBitmapDrawable extends BitmapDrawable {
        protected Bitmap bitmap;
        protected float scale;

        @Override
        public void draw(Canvas canvas) {
            if (null != bitmap) {
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                canvas.drawBitmap(bitmap, matrix, getPaint());
            }
        }

    }

    /**
     * Zero or negative means the measured width is used; a positive value overrides it for image
     * scaling.
     */
    private int viewWidth = 0;

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }
}
