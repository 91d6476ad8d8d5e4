/*
 * Finds and calls methods by name through reflection, including private and inherited ones. The
 * invoke overloads all funnel into the four-argument form, which looks the method up with
 * getMethod and then calls it.
 */
package com.video.sdklib.utils;

import java.lang.reflect.Method;

public class PrivateUtil {

    /**
     * Tries methods declared on this class first, then public methods including inherited ones,
     * then recurses into the superclass. It returns null once the top of the hierarchy is passed
     * without a match.
     */
    public static Method getMethod(Class cl, String methodName, Class[] args) throws Exception {
        Method m;
        try {
            m = cl.getDeclaredMethod(methodName, args);
        } catch (NoSuchMethodException e) {
            try {
                m = cl.getMethod(methodName, args);
            } catch (NoSuchMethodException ee) {
                if (cl.getSuperclass() == null) {
                    return null;
                } else {
                    m = getMethod(cl.getSuperclass(), methodName, args);
                }
            }
        }
        return m;
    }

    public static Object invoke(Object object, String methodName, Class[] paramClazz, Object[] param) {
        try {
            Method method = getMethod(object.getClass(), methodName, paramClazz);
            method.setAccessible(true);//访问私有方法
            return method.invoke(object, param);
        } catch (Exception e) {
            // Any lookup or invocation failure, including an exception thrown by the target
            // method, reaches the caller wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Passes an empty argument array, so it only suits methods that take no parameters.
     */
    public static Object invoke(Object object, String methodName, Class[] paramClazz) {
        return invoke(object, methodName, paramClazz, new Object[]{});
    }

    public static Object invoke(Object object, String methodName) {
        return invoke(object, methodName, new Class[]{}, new Object[]{});
    }
}
