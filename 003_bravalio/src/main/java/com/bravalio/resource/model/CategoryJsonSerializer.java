/*
 * Fastjson serializer that writes Category and Subcategory values as their labels and any other
 * value as its toString() text.
 */
package com.bravalio.resource.model;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 这是个序列化资源类型和子类型的自适应类
 */
public class CategoryJsonSerializer implements ObjectSerializer {

    @Override
    public void write(JSONSerializer serializer,
            Object object,
            Object fieldName,
            Type fieldType,
            int features) throws IOException {

        // Category is checked first. Each branch writes exactly one string, so the JSON value is
        // always a plain string, never an object.
        if (object instanceof Category) {
            serializer.write(((Category) object).getLabel());
        } else if (object instanceof Subcategory) {
            serializer.write(((Subcategory) object).getLabel());
        } else {
            serializer.write(object.toString());
        }
    }

}
