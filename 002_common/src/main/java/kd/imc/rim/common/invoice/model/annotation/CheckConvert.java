package kd.imc.rim.common.invoice.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lists the keys of a check (verification) result that fill the annotated model field. The first
 * key found with a non-empty value wins. A field without this annotation is filled from the key
 * equal to its own name. Read by ConvertFieldUtil.getFieldCheckRelation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CheckConvert {

    /**
     * Source keys in the check result, in order of preference.
     */
    String[] keys();
}
