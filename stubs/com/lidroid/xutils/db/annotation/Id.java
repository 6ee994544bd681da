// Stand-in for the xUtils 2 @Id annotation: marks the entity field DbUtils uses as primary key
// (without it, a field named "id" or "_id").
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
