/*
 * Turns every web address in a TextView's current text into a clickable span, and a tap opens
 * PublicWebActivity with that address. The constructor does all the work; the activity is kept
 * only for starting the page.
 */
package com.torravia.zanzan.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.torravia.zanzan.activity.PublicWebActivity;

import java.util.regex.Matcher;

/**
 * 文字中的网址可以点击，点击后在PublicWebActivity中打开
 */
public class AutolinkWebOnclicklisener {
    private Activity activity;

    public AutolinkWebOnclicklisener(Activity activity, TextView textView) {
        this.activity = activity;
        CharSequence text = textView.getText();
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        boolean haveUrl = false;
        while (matcher.find()) {
            String url = matcher.group();
            //没有协议头的加上http://
            if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                url = "http://" + url;
            }
            // The span covers the matched text but carries the address, which may have the prefix
            // added.
            spannable.setSpan(new WebSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            haveUrl = true;
        }
        // Text without an address is left untouched, movement method included; LinkMovementMethod
        // is what passes taps on to the spans.
        if (haveUrl) {
            textView.setText(spannable);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private class WebSpan extends ClickableSpan {
        private String url;

        WebSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            LogUtils.i("AutolinkWeb url:" + url);
            Intent intent = new Intent(activity, PublicWebActivity.class);
            intent.putExtra(PublicWebActivity.URL_KEY, url);
            activity.startActivity(intent);
        }
    }
}
