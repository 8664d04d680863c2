/*
 * Shows an animated image by loading a small HTML page into a WebView whose only content is an img
 * tag pointing at a local file. The two attribute constructors turn off both scrollbars through
 * init. setImagePath builds the page, loads it, then sets a transparent background, software
 * rendering and a wide viewport at the lowest initial scale.
 */
package com.brinelio.sovi.view.gif;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.brinelio.sovi.helper.StringUtils;

/**
 * Simple webview to show gif files
 */
public class GifMovieView extends WebView implements IImageView {

    public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifMovieView(Context context) {
        super(context);
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void setImagePath(String img) {
        // An empty path leaves whatever page is already loaded untouched.
        if (StringUtils.isEmpty(img)) return;

        final String mimeType = "text/html";
        final String encoding = "UTF-8";
        if (!img.startsWith("file:")) {
            img = "file://" + img;
        }
        // Percent signs are doubled because the markup goes through String.format, where %% yields
        // a literal % and %s receives the path.
        String html = "<head><style type='text/css'>div {" +
                "position:absolute; height:100%%; width:100%%} div img{ position:relative; top:25%%; height:auto; width:80%%; display: block; margin: 0 auto; clear: right;} </style></head>" +
                "<body><div><img src=\"%s\"/></div></body>";
        String data = String.format(html, img);

        this.loadDataWithBaseURL("", data, mimeType, encoding, "");
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        getSettings().setUseWideViewPort(true);
        setInitialScale(1);
    }
}
