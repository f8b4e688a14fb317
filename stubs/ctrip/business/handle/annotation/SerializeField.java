// Stand-in for the maker's serializer SDK field annotation: marks a bean field as part of the binary message.
package ctrip.business.handle.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializeField {

    /** Place of the field in the message. */
    int index();

    /** Width in bytes, for the types whose width is not fixed by the type. */
    int length() default 0;

    SerializeType type() default SerializeType.Default;

    /** The server's type name, e.g. "Int32". */
    String serverType() default "";
}
