package com.ur.swing;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.inject.Singleton;

/**
 * The fonts and texts of the views. A text resource is an interface whose methods are keys of the
 * properties bundle named after it; the arguments fill the text's {0}, {1}... places.
 */
@Singleton
public class ViewContext {
    private final URFontFactory fontFactory = new URFontFactory();

    public URFontFactory getFontFactory() {
        return fontFactory;
    }

    public <T> T getTextResource(Class<T> type) {
        final ResourceBundle bundle = ResourceBundle.getBundle(type.getName());
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String pattern = bundle.getString(method.getName());
                return args == null ? pattern : MessageFormat.format(pattern, args);
            }
        }));
    }
}
