// Stand-in for the DSBridge JavaScript bridge (no registry serves it): a WebView that lets page
// script call methods of Java objects added with addJavascriptObject.
//
// The page calls window._dsbridge.call("namespace.method", argsJson), where argsJson is
// {"data": <argument>}; a name without a dot uses the empty namespace. The called method must be
// public, marked @JavascriptInterface and take one argument, which gets the "data" value (a JSON
// object or array arrives as its JSONObject / JSONArray). The answer is {"code": 0, "data": <return
// value>}, or {"code": -1} when no such method is registered or it throws.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    private void init() {
        super.addJavascriptInterface(new Bridge(this), BRIDGE_NAME);
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) return;
        synchronized (javascriptObjects) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    String call(String methodName, String argsJson) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", -1);
            String namespace = "";
            String name = methodName == null ? "" : methodName;
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target;
            synchronized (javascriptObjects) {
                target = javascriptObjects.get(namespace);
            }
            if (target == null) return answer.toString();
            Object data = null;
            if (argsJson != null && !argsJson.isEmpty()) {
                data = new JSONObject(argsJson).opt("data");
                if (data == JSONObject.NULL) data = null;
            }
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(name)
                        && method.getParameterTypes().length == 1
                        && method.isAnnotationPresent(JavascriptInterface.class)) {
                    Object result = method.invoke(target, data);
                    answer.put("code", 0);
                    if (result != null) answer.put("data", result);
                    break;
                }
            }
        } catch (Exception e) {
            try {
                answer.put("code", -1);
            } catch (JSONException ignored) {
                // put with a plain key and int value does not throw
            }
        }
        return answer.toString();
    }

    /** The object that page script sees as window._dsbridge. */
    public static final class Bridge {
        private final DWebView webView;

        Bridge(DWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            return webView.call(methodName, argsJson);
        }
    }
}
