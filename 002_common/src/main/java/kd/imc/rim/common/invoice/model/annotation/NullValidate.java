package kd.imc.rim.common.invoice.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model field as required: ConvertFieldUtil.checkNullValidate fails when the field is
 * empty in the invoice JSON.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NullValidate {

    /**
     * Invoice type codes (decimal strings of the type id) for which the field is not required.
     */
    String[] exclude() default {};
}
