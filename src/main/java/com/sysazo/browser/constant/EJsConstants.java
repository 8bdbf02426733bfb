/*
 * Builds the JavaScript to inject into a web page. getInjectString starts from the remote autofill
 * script, then appends the remote ad-block script when ad blocking is enabled, then appends a
 * touch-listener script when the history recorder asks for it for the given URL. ERROR_JS_SRC
 * holds a script that empties the page body.
 */
package com.sysazo.browser.constant;

import app.config.BrowserSettings;
import app.webview.history.HistoryRecorder;
import app.log.ErrorLogger;

import com.sysazo.browser.utils.Remote;

public class EJsConstants {

    public static String ERROR_JS_SRC = "document.body.innerHTML=\"\"";

    public static String getInjectString(String url) {
        // This fetch sits outside the try, so an exception thrown here reaches the caller rather
        // than the logger.
        String script = Remote.getAutoFillJs();
        try {
            // Pieces are appended in a fixed order: autofill, then ad block, then the touch
            // listener. The touch script checks whether ___get_div_bg__ is already defined, so
            // injecting it again into the same page registers the listener only once.
            if (BrowserSettings.isAdBlockEnabled())
                script = (script + Remote.getAdBlockJs());
            // Registers a touch listener that records the image or background image under the touched element
            if (HistoryRecorder.shouldInjectTouchListener(url))
                script = (script + "if(typeof(___get_div_bg__)==\"undefined\"){console.log(\"register touch listener\");document.addEventListener('touchstart',function(e){e=e||window.Event;var target=e.target||e.srcElement;___phx_spider_deep__=2;___phx_touch_url__=null;___get_div_bg_timer__(target)});function __phx_get_div_bg_img__(){return ___phx_touch_url__}function ___get_div_bg_timer__(e){var imageUrl=___get_div_bg__(e);if(imageUrl!=null){imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");console.log(imageUrl);___phx_touch_url__=imageUrl}else{while(___phx_spider_deep__>0&&___phx_touch_url__==null){___phx_spider_deep__--;e=e.parentNode;for(var i=0;i<e.children.length;i++){if(e!=e.children[i]){imageUrl=___get_div_bg__(e.children[i]);if(imageUrl!=null){imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");console.log(imageUrl);___phx_touch_url__=imageUrl;return}}}}console.log(\"no background found\")}}var ___get_div_bg__=function(obj){if(obj.tagName==\"IMG\"){return obj.src}if(obj.style.background!=null&&obj.style.background!=\"\"&&obj.style.background.indexOf(\"url\")==0){imageUrl=obj.style.background.split(\"(\")[1].split(\")\")[0];imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");return imageUrl}else if(obj.style.backgroundImage!=null&&obj.style.backgroundImage!=\"\"&&obj.style.backgroundImage.indexOf(\"url\")==0){imageUrl=obj.style.backgroundImage.split(\"(\")[1].split(\")\")[0];imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");return imageUrl}else{for(var i=0;i<obj.children.length;i++){imageUrl=___get_div_bg__(obj.children[i]);if(imageUrl!=null){return imageUrl}}}}}else{console.log(\"fb image js, run yet\")}");
        } catch (Exception e) {
            // A failure in either check or append is logged, and the script built so far is still
            // returned, so the autofill part survives.
            ErrorLogger.log(e);
        }
        return script;
    }

}
