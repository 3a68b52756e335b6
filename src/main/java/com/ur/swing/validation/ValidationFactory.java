package com.ur.swing.validation;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * Range rules. A text that is not a number fails. A bound read from a bean property is read at
 * each check; when it is not a number, there is no bound on that side.
 */
public final class ValidationFactory {
    private ValidationFactory() {
    }

    public static ValidationStrategy getRangeValidator(double min, double max, String message) {
        return getRangeValidator(null, min, null, max, null, message);
    }

    // The minimum is read from the bean's property.
    public static ValidationStrategy getRangeValidator(Object minBean, String property, double max, String message) {
        return getRangeValidator(minBean, Double.NEGATIVE_INFINITY, null, max, property, message);
    }

    // The maximum is read from the bean's property.
    public static ValidationStrategy getRangeValidator(double min, Object maxBean, String property, String message) {
        return getRangeValidator(null, min, maxBean, Double.POSITIVE_INFINITY, property, message);
    }

    private static ValidationStrategy getRangeValidator(final Object minBean, final double min, final Object maxBean, final double max,
            final String property, final String message) {
        return new ValidationStrategy() {
            @Override
            public String validate(String text) {
                Double value = parse(text);
                if (value == null) {
                    return message;
                }
                Double low = minBean == null ? Double.valueOf(min) : read(minBean, property);
                Double high = maxBean == null ? Double.valueOf(max) : read(maxBean, property);
                boolean inRange = (low == null || value >= low) && (high == null || value <= high);
                return inRange ? null : message;
            }
        };
    }

    private static Double read(Object bean, String property) {
        try {
            for (PropertyDescriptor each : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                if (each.getName().equals(property) && each.getReadMethod() != null) {
                    return parse(String.valueOf(each.getReadMethod().invoke(bean)));
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    // Plain decimal notation only, such as "12" or "-3.5"; null otherwise.
    private static Double parse(String text) {
        if (text == null || !text.trim().matches("-?\\d+(\\.\\d+)?")) {
            return null;
        }
        return Double.valueOf(text.trim());
    }
}
