package com.calbelio.vdownloader.browser;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The JavaScript bridge of the browser and the headless parsers. The bridge objects carry no
 * JavascriptInterface annotations, so they are not added to the WebView: injectJs puts a stub
 * object under each registered name into the page, whose methods pass their call through prompt().
 * handleJsPrompt, called from the WebChromeClient's onJsPrompt, invokes the named Java method and
 * answers the prompt with its result.
 * <p>
 * A call is sent as PROMPT_PREFIX + {"obj":name,"func":method,"args":[...]} and answered with
 * {"r":result} ("{}" for void or null), which the stub unwraps, so numbers and booleans keep
 * their type in the page.
 */
public class WebViewHelper {
    static final String PROMPT_PREFIX = "vbrowser-call:";

    final Map<String, Object> interfaces = new LinkedHashMap<>();
    WebView webView;

    public WebViewHelper() {
    }

    /**
     * The WebView the stubs go into when injectJs is given none.
     */
    public void attach(WebView webView) {
        this.webView = webView;
    }

    /**
     * Registers obj under name (e.g. "vbrowser" for window.vbrowser). Its public methods, its
     * superclasses' included, become callable from the page once injectJs has run.
     */
    public void addJsInterface(Object obj, String name) {
        interfaces.put(name, obj);
    }

    /**
     * Puts the stubs into the page now shown. A new document drops them, so callers inject again
     * as pages start, finish and change.
     */
    public void injectJs(WebView view) {
        if (view == null) {
            view = this.webView;
        }
        if (view == null || interfaces.isEmpty()) {
            return;
        }
        view.loadUrl("javascript:" + buildScript());
    }

    String buildScript() {
        StringBuilder js = new StringBuilder();
        js.append("(function(){");
        js.append("function call(o,f,a){var r=prompt(").append(JSONObject.quote(PROMPT_PREFIX))
                .append("+JSON.stringify({obj:o,func:f,args:Array.prototype.slice.call(a)}));")
                .append("if(r==null)return null;")
                .append("try{var v=JSON.parse(r).r;return v===undefined?null:v;}catch(e){return null;}}");
        js.append("function stub(o,f){return function(){return call(o,f,arguments);};}");
        for (Map.Entry<String, Object> entry : interfaces.entrySet()) {
            String name = JSONObject.quote(entry.getKey());
            js.append("var o={};");
            for (String method : methodNames(entry.getValue())) {
                String m = JSONObject.quote(method);
                js.append("o[").append(m).append("]=stub(").append(name).append(",").append(m).append(");");
            }
            js.append("window[").append(name).append("]=o;");
        }
        js.append("})()");
        return js.toString();
    }

    static Set<String> methodNames(Object obj) {
        Set<String> names = new LinkedHashSet<>();
        for (Method method : obj.getClass().getMethods()) {
            if (method.getDeclaringClass() != Object.class && !Modifier.isStatic(method.getModifiers())) {
                names.add(method.getName());
            }
        }
        return names;
    }

    /**
     * Returns false for prompts that are not bridge calls, so the caller shows them as usual.
     * A bridge call is always answered, with "{}" when the object, the method or the call fails.
     */
    public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith(PROMPT_PREFIX)) {
            return false;
        }
        String answer = "{}";
        try {
            JSONObject call = new JSONObject(message.substring(PROMPT_PREFIX.length()));
            Object target = interfaces.get(call.optString("obj"));
            JSONArray args = call.optJSONArray("args");
            if (args == null) {
                args = new JSONArray();
            }
            Object value = invoke(target, call.optString("func"), args);
            JSONObject reply = new JSONObject();
            if (value != null) {
                reply.put("r", value);
            }
            answer = reply.toString();
        } catch (Exception e) {
            Log.w("WebViewHelper", "call failed: " + message, e);
        }
        result.confirm(answer);
        return true;
    }

    /**
     * Picks the public method with that name and argument count; throws when there is none.
     */
    static Object invoke(Object target, String name, JSONArray args) throws Exception {
        if (target == null) {
            throw new NoSuchMethodException("no interface for " + name);
        }
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == args.length()
                    && method.getDeclaringClass() != Object.class) {
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = convert(args.isNull(i) ? null : args.get(i), types[i]);
                }
                method.setAccessible(true);
                return method.invoke(target, values);
            }
        }
        throw new NoSuchMethodException(name + "/" + args.length());
    }

    static Object convert(Object value, Class<?> type) {
        if (type == String.class) {
            return value == null ? null : String.valueOf(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            return value != null && ("true".equalsIgnoreCase(String.valueOf(value))
                    || (value instanceof Number && ((Number) value).intValue() != 0));
        }
        double number = 0;
        if (value instanceof Number) {
            number = ((Number) value).doubleValue();
        } else if (value != null) {
            try {
                number = Double.parseDouble(String.valueOf(value));
            } catch (NumberFormatException e) {
                number = 0;
            }
        }
        if (type == int.class || type == Integer.class) {
            return (int) number;
        }
        if (type == long.class || type == Long.class) {
            return (long) number;
        }
        if (type == float.class || type == Float.class) {
            return (float) number;
        }
        if (type == double.class || type == Double.class) {
            return number;
        }
        return value;
    }
}
